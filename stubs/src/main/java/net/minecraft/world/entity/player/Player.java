/* Stand-in for Minecraft's Player: only its abilities (creative building) are read. */
package net.minecraft.world.entity.player;

import java.util.UUID;

public class Player {
    public static class Abilities {
        public boolean instabuild;
    }

    private final Abilities abilities = new Abilities();

    public Player(boolean creative) {
        abilities.instabuild = creative;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    private final UUID uuid = UUID.randomUUID();

    public UUID getUUID() {
        return uuid;
    }
}
