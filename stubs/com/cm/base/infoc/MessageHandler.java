// Stand-in for the infoc reporting SDK's message handler: a queued report (type and payload) is
// handed to a report sink.
package com.cm.base.infoc;

public interface MessageHandler {
    void handle(ReportSink sink, Message2 message);

    class Message2 {
        public int type;
        public Object payload;
    }
}
