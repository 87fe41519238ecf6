// Stand-in for the infoc reporting SDK's report queue: items go to the consumer one at a time on
// a background thread, and items beyond the cap are dropped.
package com.cm.base.infoc.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class ReportQueue<T> {
    private final int maxElementCount;
    private final Consumer<T> consumer;
    private final AtomicInteger pending = new AtomicInteger();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ReportQueue(int maxElementCount, Consumer<T> consumer) {
        this.maxElementCount = maxElementCount;
        this.consumer = consumer;
    }

    public void add(final T item) {
        if (pending.incrementAndGet() > maxElementCount) {
            pending.decrementAndGet();
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                pending.decrementAndGet();
                consumer.consume(item);
            }
        });
    }

    public interface Consumer<T> {
        void consume(T object);
    }

    public static final class Builder<T> {
        private int maxElementCount;
        private Consumer<T> consumer;

        public Builder<T> setMaxElementCount(int maxElementCount) {
            this.maxElementCount = maxElementCount;
            return this;
        }

        public Builder<T> setConsumer(Consumer<T> consumer) {
            this.consumer = consumer;
            return this;
        }

        public ReportQueue<T> build() {
            return new ReportQueue<>(maxElementCount, consumer);
        }
    }
}
