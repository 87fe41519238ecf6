// Stand-in for the infoc reporting SDK's report queue under its obfuscated name (a_3 = its
// builder: oZ = the element cap, a = the consumer, aUg = build; b_2 = the consumer).
package com.cm.base.infoc.c;

public final class a_2<T> {
    private final int maxElementCount;
    private final b_2<T> consumer;

    private a_2(int maxElementCount, b_2<T> consumer) {
        this.maxElementCount = maxElementCount;
        this.consumer = consumer;
    }

    public interface b_2<T> {
        void a(T item);
    }

    public static final class a_3<T> {
        private int maxElementCount;
        private b_2<T> consumer;

        public a_3<T> oZ(int maxElementCount) {
            this.maxElementCount = maxElementCount;
            return this;
        }

        public a_3<T> a(b_2<T> consumer) {
            this.consumer = consumer;
            return this;
        }

        public a_2<T> aUg() {
            return new a_2<>(maxElementCount, consumer);
        }
    }
}
