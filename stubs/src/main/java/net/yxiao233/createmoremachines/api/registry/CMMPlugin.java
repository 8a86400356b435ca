/* Stand-in for Create More Machines' @CMMPlugin: marks a class Create More Machines loads as a plugin. */
package net.yxiao233.createmoremachines.api.registry;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CMMPlugin {
}
