/* Stand-in for NeoForge's RegisterCapabilitiesEvent. */
package net.neoforged.neoforge.capabilities;

import net.neoforged.bus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
}
