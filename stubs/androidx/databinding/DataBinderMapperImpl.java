// Stand-in for the androidx.databinding.DataBinderMapperImpl that the data-binding compiler
// generates into every app: it registers the app module's own mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.pelnemex.mom.DataBinderMapperImpl());
    }
}
