/*
 * Counts, per runtime class name, how many objects were registered and how many of them have since
 * been garbage-collected, only while CallalinConfig reports a debug build. track finds or creates
 * the ReferenceTracker for the object's class and registers a PhantomReference on that tracker's
 * queue. getReport drains each tracker's queue so that collected objects are counted as destroyed,
 * then writes created, destroyed and leak counts for each class. The static map of trackers is
 * shared by every thread that calls track or getReport.
 */
package cn.callalin.android.core.utils;

import cn.callalin.android.core.config.CallalinConfig;

import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class LeakMonitor {
    /**
     * Keyed by getClass().getName(), so each subclass gets its own tracker and counts.
     */
    private static Map<String, ReferenceTracker> map = new ConcurrentHashMap<String, ReferenceTracker>();

    public static void track(Object obj){
        // Outside debug builds nothing is registered and obj is never touched; in debug builds a
        // null obj throws NullPointerException at getClass().
        if(!CallalinConfig.isDebug())return;

        String className = obj.getClass().getName();

        ReferenceTracker tracker = map.get(className);
        // Double-checked creation under the map lock, so two threads tracking the first instance
        // of a class share one tracker instead of one tracker overwriting the other and losing its
        // counts.
        if(tracker == null){
            synchronized (map){
                tracker = map.get(className);
                if(tracker == null){
                    tracker = new ReferenceTracker();
                    map.put(className,tracker);
                }
            }
        }
        tracker.register(obj);
    }

    public static Map<String, ReferenceTracker> getTrackers(){
        return map;
    }
    //输出报告
    public static String getReport(){
        if(!CallalinConfig.isDebug())return "";
        StringBuilder report = new StringBuilder();

        Iterator<Map.Entry<String, ReferenceTracker>> itor = map.entrySet().iterator();
        while(itor.hasNext()){
            Map.Entry<String, ReferenceTracker> entry = itor.next();
            ReferenceTracker temp = entry.getValue();
            temp.drainQueue();
            report.append("className:").append(entry.getKey())
                    .append(",leakCount=").append(temp.getLeakCount())
                    .append(",createCount=").append(temp.getCreateCount())
                    .append(",destroyedCount=").append(temp.getDestroyedCount());
            report.append("\n=============================");
            report.append("\n");
        }

        return report.toString();
    }

    public static class ReferenceTracker {
        private ReferenceQueue referenceQueue = new ReferenceQueue();
        private AtomicInteger createCount = new AtomicInteger(0);
        private AtomicInteger destroyedCount = new AtomicInteger(0);
        /**
         * Holding the PhantomReference objects here keeps them reachable; a reference that is
         * itself collected is never enqueued, so its object would never be counted as destroyed.
         */
        private List<PhantomReference> references = Collections.synchronizedList(new ArrayList<PhantomReference>());

        // 取出已被回收对象的引用，计入销毁数
        void drainQueue(){
            Reference reference;
            while((reference = referenceQueue.poll()) != null){
                // Dropping the counted reference keeps the list from growing with every collected
                // object.
                references.remove(reference);
                destroyedCount.incrementAndGet();
            }
        }

        void register(Object obj){
            PhantomReference<Object> ref = new PhantomReference<Object>(obj,referenceQueue);
            references.add(ref);
            createCount.incrementAndGet();
        }

        public int getCreateCount() {
            return createCount.get();
        }

        public int getDestroyedCount() {
            return destroyedCount.get();
        }

        public int getLeakCount(){
            drainQueue();
            // Created minus destroyed counts still-reachable objects too; for example, 5
            // registered and 3 enqueued gives 2.
            return createCount.get() - destroyedCount.get();
        }
    }
}
