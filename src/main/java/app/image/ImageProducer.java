package app.image;

/**
 * Produces one result for the given Continuation.
 */
public interface ImageProducer {

   Object produce(kotlin.coroutines.Continuation attachedAt);
}
