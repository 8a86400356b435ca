/* Stand-in for Mekanism's ProgressType: which way a progress arrow points. */
package mekanism.client.gui.element.progress;

public enum ProgressType {
    DOWN
}
