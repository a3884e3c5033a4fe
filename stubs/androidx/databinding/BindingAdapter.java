// Stand-in for androidx.databinding:databinding-common (@BindingAdapter). Only a marker here: the
// hand-written binding classes call the adapters directly, as the compiler would generate them.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface BindingAdapter {
    String[] value();

    boolean requireAll() default true;
}
