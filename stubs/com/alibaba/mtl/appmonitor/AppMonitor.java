// Stand-in for the AppMonitor metrics SDK: counters are summed in memory, nothing is uploaded.
package com.alibaba.mtl.appmonitor;

import java.util.HashMap;
import java.util.Map;

public class AppMonitor {
    public static class Counter {
        private static final Map<String, Double> sCounts = new HashMap<String, Double>();

        public static void commit(String module, String monitorPoint, String arg, double value) {
            String key = module + "/" + monitorPoint + "/" + arg;
            synchronized (sCounts) {
                Double old = sCounts.get(key);
                sCounts.put(key, old == null ? value : old + value);
            }
        }

        /** The sum committed so far under module, monitor point and arg. */
        public static double getCount(String module, String monitorPoint, String arg) {
            synchronized (sCounts) {
                Double v = sCounts.get(module + "/" + monitorPoint + "/" + arg);
                return v == null ? 0 : v;
            }
        }
    }
}
