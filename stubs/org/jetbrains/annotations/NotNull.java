// Stand-in for the nullability annotations package: the one annotation that the code uses.
package org.jetbrains.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE_USE)
public @interface NotNull {
}
