// Stand-in for androidx.databinding:databinding-common (InverseBindingListener): told when a view's
// bound value was changed by the user (two-way binding).
package androidx.databinding;

public interface InverseBindingListener {
    void onChange();
}
