/*
 * Hands out hex id strings from one static queue, refilling it with 150 values from ObjectId
 * whenever 50 or fewer remain.
 */
package com.telvirel.util;

import com.telvirel.compnent.ObjectId;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * GUUID
 */
public class GuidUtils
{

    private static LinkedBlockingQueue<String> S_QUEUE = new LinkedBlockingQueue<>();

    /**
     * Synchronized, so the size check, the refill and the poll run as one step across threads.
     */
    public static synchronized String get()
    {

        if (S_QUEUE.size() <= 50)
        {
            for (int t_i = 0; t_i < 150; t_i++)
            {
                S_QUEUE.offer(ObjectId.get().toHexString());
            }
        }
        return S_QUEUE.poll();
    }
}
