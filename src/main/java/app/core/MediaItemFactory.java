/*
 * Creates a data source from the given source and wraps it together with the given context.
 */
package app.core;

public abstract class MediaItemFactory {
    public static DataSource2 createSource(Source source, Options options, Context2 context) {
        return new DataSourceWrapper(source.createDataSource(), context);
    }
}
