/*
 * Turns an in-memory image input into a result object, with the int kind choosing how input is
 * read. Kind 0 wraps a Bitmap in a BitmapDrawable. Kind 1 copies a ByteBuffer into an R8.i_2 and
 * wraps that as an e3.r_2 inside an h3.m_2. Any other kind takes a Drawable and rasterizes it
 * first when it is a VectorDrawable or an N2.a_2. environment.a supplies the Resources behind each
 * BitmapDrawable, and every path tags its result with e3.f_2.MEMORY.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class DrawableResultFactory implements ImageProducer {
    public final int kind;
    public final Object input;
    public final n3.m_2 environment;

    public DrawableResultFactory(Object input, n3.m_2 environment, int kind) {
        this.kind = kind;
        this.input = input;
        this.environment = environment;
    }

    @Override
    public final Object produce(b8.c_2 attachedAt) {
        boolean networkEnabled = false;
        int kind = this.kind;
        Object input = this.input;
        n3.m_2 environment = this.environment;
        // input must have the type that kind implies: a Bitmap for 0, a ByteBuffer for 1,
        // otherwise a Drawable. If it does not, the cast throws ClassCastException. A kind of 2 or
        // more always takes the default branch.
        switch (kind) {
            case 0: {
                Bitmap bitmap = (Bitmap) input;

                Resources resources = environment.a.getResources();
                BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
                return new h3.d_2(bitmapDrawable, false, e3.f_2.MEMORY);
            }
            case 1: {
                ByteBuffer buffer = (ByteBuffer) input;

                try {
                    R8.i_2 outputBuffer = new R8.i_2();
                    outputBuffer.write(buffer);
                    ((Buffer) buffer).position(0);
                    Context context = environment.a;

                    return new h3.m_2(
                            new e3.r_2(outputBuffer, null),
                            null,
                            e3.f_2.MEMORY);
                } catch (Throwable th) {
                    // The buffer is always rewound, also when copying fails.
                    ((Buffer) buffer).position(0);
                    throw th;
                }
            }
            default: {
                Drawable drawable = (Drawable) input;

                Bitmap.Config[] configArr = r3.d_2.a;
                // networkEnabled is true exactly for VectorDrawable and N2.a_2 inputs, and the
                // same value is the boolean handed to h3.d_2 below. A BitmapDrawable input, for
                // example, keeps it false and is returned without conversion.
                if (drawable instanceof VectorDrawable || drawable instanceof N2.a_2) {
                    networkEnabled = true;
                }

                // Vector drawables are rasterized into a bitmap first.
                if (networkEnabled) {
                    Bitmap bitmap = c6.b_2.e(
                            drawable,
                            environment.b,
                            environment.d,
                            environment.e,
                            environment.f);

                    Resources resources = environment.a.getResources();
                    drawable = new BitmapDrawable(resources, bitmap);
                }

                return new h3.d_2(drawable, networkEnabled, e3.f_2.MEMORY);
            }
        }
    }
}
