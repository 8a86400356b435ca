/* Stand-in for Mekanism's MatrixMultiblockData: a formed induction matrix and its energy container. */
package mekanism.common.content.matrix;

public class MatrixMultiblockData {
    private final MatrixEnergyContainer energyContainer = new MatrixEnergyContainer();

    public MatrixEnergyContainer getEnergyContainer() {
        return energyContainer;
    }
}
