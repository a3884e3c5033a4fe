// Stand-in for androidx.databinding:databinding-runtime (DataBindingComponent): the data-binding
// compiler, which fills this interface with binding-adapter getters, does not run here.
package androidx.databinding;

public interface DataBindingComponent {
}
