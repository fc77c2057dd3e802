package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up by this name: it merges the app's module mappers (a build
 * with data binding turned on writes this class).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.belmerix.common_library.DataBinderMapperImpl());
    addMapper(new com.android.launcher3.DataBinderMapperImpl());
  }
}
