/*
 * The outer class only groups the holders; Bean2 is an immutable pair whose two values, either of
 * which may be null, are fixed at construction.
 */
package com.taltalia.qvweb.publico.entity;

/**
 * Holders for returning several values at once.
 */
public class QvRetBean {
    public static class Bean2<A, B> {
        private final A value1;
        private final B value2;

        public Bean2(A value1, B value2) {
            this.value1 = value1;
            this.value2 = value2;
        }

        public A getValue1() {
            return value1;
        }

        public B getValue2() {
            return value2;
        }
    }
}
