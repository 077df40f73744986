package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by this name: the app's mapper and, through its
 * dependencies, the libraries' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ralvenex.collaboration_chat.DataBinderMapperImpl());
    }
}
