package app.nullsafe;

import java.io.IOException;

import o9.f_2;
import o9.k_2;
import o9.p_2;

public final class NullSafeAdapter<T> extends f_2<T> {
    public final f_2<T> delegate;

    public NullSafeAdapter(f_2<T> delegate) {
        this.delegate = delegate;
    }

    /**
     * A null token is consumed here, so the delegate only ever reads non-null values.
     */
    @Override public T b(k_2 reader) throws IOException {
        if (reader.N() == k_2.b_2.NULL) {
            return reader.I();
        }
        return delegate.b(reader);
    }

    /**
     * Null values never reach the delegate.
     */
    @Override public void g(p_2 writer, T value) throws IOException {
        if (value == null) {
            writer.v();
        } else {
            delegate.g(writer, value);
        }
    }

    @Override public String toString() {
        return delegate + ".nullSafe()";
    }
}
