/*
 * Turns an in-memory byte array model into a data object for a Glide loading pipeline without any
 * I/O. A pluggable ByteConverter decides the output type, and the two nested factories build
 * loaders that wrap the bytes either as a ByteBuffer or as an InputStream. buildLoadData pairs a
 * ByteArrayRewinder made from the same array with a fetcher that converts the bytes synchronously
 * and reports them as local data.
 */
package app.core;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteArrayModelLoader implements ModelLoader {

    private final ByteConverter converter;

    /**
     * Hands the converted bytes back at once on the thread that calls loadData. There is no
     * pending work to cancel and nothing to release, which is why cleanup and cancel are empty.
     */
    private static class ByteArrayFetcher implements DataFetcher {

        private final ByteConverter converter;
        private final byte[] data;

        ByteArrayFetcher(byte[] data, ByteConverter converter) {
            this.data = data;
            this.converter = converter;
        }

        @Override
        public Class getDataClass() {
            return converter.getDataClass();
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        public void loadData(Priority priority, DataCallback callback) {
            callback.onDataReady(converter.convert(data));
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    /**
     * ByteBuffer.wrap shares the model array rather than copying it, so later changes to those
     * bytes show through the buffer.
     */
    public static class ByteBufferFactory implements ModelLoaderFactory {

        @Override
        public ModelLoader build(LoaderRegistry registry) {
            return new ByteArrayModelLoader(new ByteConverter() {
                @Override
                public Class getDataClass() {
                    return ByteBuffer.class;
                }

                @Override
                public ByteBuffer convert(byte[] model) {
                    return ByteBuffer.wrap(model);
                }
            });
        }
    }

    /**
     * ByteArrayInputStream reads straight from the model array; each fetch gets its own stream
     * positioned at the start.
     */
    public static class ByteArrayInputStreamFactory implements ModelLoaderFactory {

        @Override
        public ModelLoader build(LoaderRegistry registry) {
            return new ByteArrayModelLoader(new ByteConverter() {
                @Override
                public Class getDataClass() {
                    return InputStream.class;
                }

                @Override
                public InputStream convert(byte[] model) {
                    return new ByteArrayInputStream(model);
                }
            });
        }
    }

    /**
     * Pairs the class reported by getDataClass with the conversion itself; convert must return an
     * instance of that class.
     */
    public interface ByteConverter {

        Class getDataClass();

        Object convert(byte[] model);
    }

    public ByteArrayModelLoader(ByteConverter converter) {
        this.converter = converter;
    }

    @Override
    public boolean handles(Object model) {
        // Casts the model to byte[], so a model of any other type throws ClassCastException; since
        // canDecode returns true, every byte array is accepted.
        return canDecode(((byte[]) model));
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, EncodeInput inputFormat) {
        return buildBytesLoadData(((byte[]) model), width, height, inputFormat);
    }

    public LoadData buildBytesLoadData(byte[] model, int width, int height, EncodeInput inputFormat) {
        // Ignores width, height and inputFormat, so the result depends only on the bytes and the
        // converter.
        return new LoadData(new ByteArrayRewinder(model), new ByteArrayFetcher(model, converter));
    }

    public boolean canDecode(byte[] model) {
        return true;
    }
}
