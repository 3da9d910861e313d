/*
 * Produces ThreadFactory instances that take threads from Executors.defaultThreadFactory and
 * rename them to the prefix followed by -1, -2 and so on.
 */
package com.melderio.mihome.nio;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class NamedThreadFactory {
    /**
     * Each create call gets its own counter, so numbering starts at 1 per factory and no two
     * threads from one factory share a number.
     */
    private final AtomicLong threadCounter = new AtomicLong();
    private final String namePrefix;

    public static ThreadFactory create(String namePrefix){
        return new NamedThreadFactory(namePrefix).factory();
    }

    private NamedThreadFactory(String namePrefix){
        this.namePrefix = namePrefix;
    }

    public ThreadFactory factory(){
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread result = Executors.defaultThreadFactory().newThread(r);
                result.setName(namePrefix + "-" + threadCounter.incrementAndGet());
                return result;
            }
        };
    }
}
