/*
 * A BaseProducer that adds only a "pipe_ui" namespace, its own producer name and an identity
 * transform; the input producer, consumer and listener pass straight to the base constructor.
 */
package app.core;

public class BitmapMemoryCacheGetProducer extends BaseProducer {


    public BitmapMemoryCacheGetProducer(
            Producer inputProducer,
            Consumer consumer,
            ProducerListener bitmapMemoryCacheGetProducer) {
        super(inputProducer, consumer, bitmapMemoryCacheGetProducer);
    }

    @Override
    protected String getProducerNamespace() {
        return "pipe_ui";
    }

    @Override
    protected String getProducerName() {
        return "BitmapMemoryCacheGetProducer";
    }

    /**
     * Returns the result as given and ignores the key and the flag.
     */
    @Override
    protected LoadCallback transformResult(LoadCallback result, CacheKey cacheKey, boolean model) {
        return result;
    }

}
