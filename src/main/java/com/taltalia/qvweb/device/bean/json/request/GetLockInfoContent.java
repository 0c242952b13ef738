/*
 * Each lock carries a boxed id, a name and a time object whose min, max and value are Doubles.
 * Only value has a setter, so a caller changes the hold time on a received object and sends that
 * same object back.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

/**
 * Lock list of get.lock.status, also sent back by set.lock.status.
 */
public class GetLockInfoContent {
    private List<LockBean> lock;

    public List<LockBean> getLock() {
        return lock;
    }

    public void setLock(List<LockBean> lock) {
        this.lock = lock;
    }

    public static class LockBean {
        /**
         * Boxed, so the id stays null when the device leaves it out.
         */
        private Integer id;
        private String name;
        private TimeBean time;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public TimeBean getTime() {
            return time;
        }

        public void setTime(TimeBean time) {
            this.time = time;
        }

        /**
         * Unlock hold time: current value and its range.
         */
        public static class TimeBean {
            /**
             * These bounds come only from the device and have no setters, so they go back
             * unchanged when the object is resent.
             */
            private Double min;
            private Double max;
            private Double value;

            public Double getMin() {
                return min;
            }

            public Double getMax() {
                return max;
            }

            public Double getValue() {
                return value;
            }

            public void setValue(Double value) {
                this.value = value;
            }
        }
    }
}
