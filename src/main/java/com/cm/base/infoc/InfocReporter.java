/*
 * Queues reporting messages behind a lazily created singleton and hands each one to the shared
 * ReportSink through a switch on the message type. reportSimple and reportExtra first run an
 * Uploader task, and only when its callback reports success do they enqueue a message carrying the
 * key/value pair. reportIfDue enqueues a type-3 message at most once per six-hour window. The
 * queue's consumer passes a message on only while ReportSink.isAvailable() holds.
 */
package com.cm.base.infoc;

import com.cm.base.infoc.core.ReportQueue;
import com.cm.base.infoc.core.Uploader;
import logging.Logger;
import app.infoc.InfocPreferences;

public class InfocReporter {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile InfocReporter sInstance = null;
    /**
     * Starts at 0, so the first reportIfDue call always passes the in-memory six-hour gate.
     */
    private volatile long lastReportTime = 0;
    /**
     * Bounded queue built in the constructor; dispatch is its only producer in this class.
     */
    private ReportQueue<MessageHandler.Message2> cache = null;

    private class StringPair {
        public String first = null;
        public String second = null;
    }

    /**
     * The casts assume each producer sets a payload class matching its type: StringPair for 1, 4
     * and 5, and ReportPayload for 2. Type 3 only checks that a payload exists and does not pass
     * it to the sink.
     */
    private class Dispatcher implements MessageHandler {
        @Override
        public void handle(ReportSink sink, MessageHandler.Message2 message) {
            if (sink == null || message == null) {
                return;
            }
            StringPair pair = null;
            switch (message.type) {
                case 1:
                    if (message.payload != null) {
                        pair = (StringPair) message.payload;
                        sink.reportSimple(pair.first, pair.second);
                    }
                    break;
                case 4:
                    if (message.payload != null) {
                        pair = (StringPair) message.payload;
                        sink.reportExtra(pair.first, pair.second);
                    }
                    break;
                case 5:
                    if (message.payload != null) {
                        pair = (StringPair) message.payload;
                        sink.reportOperation(pair.first, pair.second);
                    }
                    break;
                case 2: {
                    if (message.payload != null) {
                        sink.reportEvent((ReportPayload) message.payload);
                        // Each event report may also trigger a periodic run; reportIfDue can
                        // enqueue a type-3 message into the same queue.
                        reportIfDue();
                    }
                }
                break;
                case 3:
                    if (message.payload != null) {
                        sink.runReport();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private InfocReporter() {
        Dispatcher dispatcher = new Dispatcher();
        cache = new ReportQueue.Builder<MessageHandler.Message2>().setMaxElementCount(17000)
                .setConsumer(new ReportQueue.Consumer<MessageHandler.Message2>() {
                    @Override
                    public void consume(MessageHandler.Message2 object) {
                        if (object != null && ReportSink.isAvailable()
                            && dispatcher != null) {
                            dispatcher.handle(ReportSink.getInstance(), object);
                        }
                    }
                })
                .build();
    }

    public static InfocReporter getInstance() {
        if (sInstance == null) {
            synchronized (InfocReporter.class) {
                if (sInstance == null)
                    sInstance = new InfocReporter();
            }
        }
        return sInstance;
    }

    /**
     * Two gates must both be older than 21,600,000 ms (3600 * 6 * 1000): the in-memory
     * lastReportTime and the stored "report_service_time" preference. Synchronized, so two
     * concurrent callers cannot both pass the first gate.
     */
    public synchronized void reportIfDue() {
        ReportConfig config = ReportConfig.getInstance();
        if (!config.isReportEnabled()) {
            return;
        }

        if (config.isRestricted() && !config.isRestrictionMet()) {
            return;
        }

        // at most once every six hours
        long curtime = System.currentTimeMillis();
        if (curtime - lastReportTime > 3600 * 6 * 1000) {
            // Updated before the preference is checked, so a recent stored time still blocks
            // further checks for the next six hours.
            lastReportTime = curtime;
            // The default of 0 makes a missing preference count as overdue; for example, curtime
            // minus 0 always exceeds six hours.
            long longValue = InfocPreferences.getInstance().getLongPref("report_service_time", 0L);

            Logger.d("=======currentTimeMillis:" + curtime);
            Logger.d("=======longValue:" + longValue);
            if (curtime - longValue > 3600 * 6 * 1000) {
                MessageHandler.Message2 msg = new MessageHandler.Message2();
                ReportPayload rp = new ReportPayload();
                msg.type = 3;
                rp.remoteStorage = config.getRemoteStorage();
                msg.payload = rp;
                dispatch(msg);
            }
        }
    }

    /**
     * Calls with a null key or value are ignored before any upload runs. reportExtra has no such
     * check.
     */
    public void reportSimple(final String key, final String value) {
        if (key == null || value == null) {
            return;
        }

        Uploader.getInstance().execute(new Uploader.UploadCallback() {
            @Override
            public void onResult(Uploader.UploadRequest u,
                          boolean success, String message) {
                if (success) {
                    MessageHandler.Message2 msg = new MessageHandler.Message2();
                    msg.type = 1;
                    StringPair sp = new StringPair();
                    sp.first = key;
                    sp.second = value;
                    msg.payload = sp;
                    dispatch(msg);
                }
            }
        });
    }

    public void reportExtra(final String key, final String value) {
        Uploader.getInstance().execute(new Uploader.UploadCallback() {
            @Override
            public void onResult(Uploader.UploadRequest u
                    , boolean success, String message) {
                if (success) {
                    MessageHandler.Message2 msg = new MessageHandler.Message2();
                    msg.type = 4;
                    StringPair sp = new StringPair();
                    sp.first = key;
                    sp.second = value;
                    msg.payload = sp;
                    dispatch(msg);
                }
            }
        });
    }

    /**
     * Sink calls for any message happen only when the queue's consumer takes it, not on the
     * caller's path.
     */
    private void dispatch(MessageHandler.Message2 msg) {
        cache.add(msg);
    }
}
