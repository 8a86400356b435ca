/* Stand-in for Mekanism's CachedRecipe: the errors a machine's recipe reports. */
package mekanism.api.recipes.cache;

public abstract class CachedRecipe {
    public static final class OperationTracker {
        public enum RecipeError {
            NOT_ENOUGH_ENERGY,
            NOT_ENOUGH_SECONDARY_INPUT,
            INPUT_DOESNT_PRODUCE_OUTPUT
        }

        private OperationTracker() {
        }
    }
}
