/*
 * Creates Mekanism block-entity type builders by reflection, wrapping a plain position-and-state
 * factory in a dynamic proxy of the supplier interface. The static initializer looks up the
 * supplier interface and the two register methods once. builder and mekBuilder each make a fresh
 * proxy and pass it, with the block holder, to the cached method on the given register. Callers
 * get the result back as whatever type they ask for.
 */
package dev.nathan.customtiers.mekanism;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Reflective bridge to Mekanism's {@code TileEntityTypeDeferredRegister.builder(...)} /
 * {@code .mekBuilder(...)}, both of which are typed against the package-private
 * {@code BlockEntityType$BlockEntitySupplier} interface.
 *
 * <p>We can't reference that interface from our own code, so we hand Mekanism a dynamic
 * {@link java.lang.reflect.Proxy} that implements its {@code create(BlockPos, BlockState)}
 * method.  The reflective method lookups are done once and cached.
 */
final class BlockEntitySuppliers {
    /**
     * Holds the proxied interface and fixes the parameter types used to look up both register
     * methods.
     */
    private static final Class<?> SUPPLIER_CLASS;
    private static final Method BUILDER_METHOD;
    private static final Method MEK_BUILDER_METHOD;

    static {
        try {
            SUPPLIER_CLASS = Class.forName("net.minecraft.world.level.block.entity.BlockEntityType$BlockEntitySupplier");
            Class<?> registerCls = Class.forName("mekanism.common.registration.impl.TileEntityTypeDeferredRegister");
            BUILDER_METHOD = registerCls.getMethod(
                    "builder",
                    DeferredHolder.class,
                    SUPPLIER_CLASS);
            MEK_BUILDER_METHOD = registerCls.getMethod(
                    "mekBuilder",
                    DeferredHolder.class,
                    SUPPLIER_CLASS);
        } catch (ReflectiveOperationException e) {
            // A missing class or method fails class initialization, so every later use of this
            // class throws NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    private BlockEntitySuppliers() {}

    static Object proxy(BiFunction<BlockPos, BlockState, ? extends BlockEntity> factory) {
        // Object methods such as equals, hashCode and toString also reach this handler, so it must
        // answer them itself.
        return Proxy.newProxyInstance(SUPPLIER_CLASS.getClassLoader(), new Class<?>[] { SUPPLIER_CLASS },
                (proxy, method, args) -> {
                    String name = method.getName();
                    // Only the two-argument create is forwarded to the factory; its return becomes
                    // the new block entity.
                    if ("create".equals(name) && args != null && args.length == 2) {
                        BlockPos pos = (BlockPos) args[0];
                        BlockState state = (BlockState) args[1];
                        return factory.apply(pos, state);
                    }
                    // Equality is by identity, which keeps it consistent with the identity hash
                    // below.
                    if ("equals".equals(name) && args != null && args.length == 1) {
                        return proxy == args[0];
                    }
                    if ("hashCode".equals(name)) {
                        return System.identityHashCode(proxy);
                    }
                    if ("toString".equals(name)) {
                        return "CustomTiersBlockEntitySupplier";
                    }
                    // Any other interface method fails loudly rather than returning null.
                    throw new UnsupportedOperationException(name);
                });
    }

    /**
     * The cast is unchecked, so a wrong B shows up as a ClassCastException where the caller uses
     * the result.
     */
    @SuppressWarnings("unchecked")
    static <B> B builder(Object tileRegister,
                         DeferredHolder<Block, ?> block,
                         BiFunction<BlockPos, BlockState, ? extends BlockEntity> factory) {
        try {
            return (B) BUILDER_METHOD.invoke(tileRegister, block, proxy(factory));
        } catch (ReflectiveOperationException e) {
            // Exceptions thrown inside builder arrive wrapped in InvocationTargetException and are
            // rethrown here unchecked.
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <B> B mekBuilder(Object tileRegister,
                            DeferredHolder<Block, ?> block,
                            BiFunction<BlockPos, BlockState, ? extends BlockEntity> factory) {
        try {
            return (B) MEK_BUILDER_METHOD.invoke(tileRegister, block, proxy(factory));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
