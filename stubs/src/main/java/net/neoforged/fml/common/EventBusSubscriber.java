/* Stand-in for NeoForge's @EventBusSubscriber: a class whose static listeners the loader registers. */
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    enum Bus { GAME, MOD }

    String modid() default "";

    Bus bus() default Bus.GAME;
}
