package app.image;

/**
 * Produces one result for the given b8.c_2.
 */
public interface ImageProducer {

   Object produce(b8.c_2 attachedAt);
}
