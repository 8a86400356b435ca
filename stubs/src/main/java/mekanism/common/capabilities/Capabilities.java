/*
 * Stand-in for Mekanism's Capabilities: the capabilities a tile type offers, by name. The stand-in
 * records which a tile type offers and answers no capability queries.
 */
package mekanism.common.capabilities;

public final class Capabilities {
    public record Capability(String name) {
    }

    /** A capability offered for blocks and items alike. */
    public record MultiTypeCapability(String name) {
        public Capability block() {
            return new Capability(name);
        }
    }

    /** What gives a tile's capability: named by the handler it hands out. */
    public record Provider(String name) {
    }

    public static final Capability CONFIG_CARD = new Capability("config_card");
    public static final Capability ALLOY_INTERACTION = new Capability("alloy_interaction");
    public static final Capability CONFIGURABLE = new Capability("configurable");
    public static final Capability HEAT = new Capability("heat");
    public static final Capability ENERGY = new Capability("energy");
    public static final MultiTypeCapability ITEM = new MultiTypeCapability("item");
    public static final MultiTypeCapability FLUID = new MultiTypeCapability("fluid");
    public static final MultiTypeCapability CHEMICAL = new MultiTypeCapability("chemical");

    private Capabilities() {
    }
}
