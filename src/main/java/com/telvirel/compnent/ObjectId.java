/*
 * Builds 12-byte identifiers from three big-endian ints. They are seconds since the epoch, a
 * per-class-load machine/process value, and a counter shared by all instances that starts at a
 * random value. Each constructor call captures all three through its field initializers. id() and
 * toHexString render them as 24 lowercase hex characters. Ordering compares the three parts as
 * unsigned ints in that order.
 */
package com.telvirel.compnent;

import java.io.Serializable;
import java.lang.management.ManagementFactory;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.Enumeration;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * BSON ObjectID in Java
 */
public class ObjectId implements Comparable<ObjectId>, Serializable {
    private static final long serialVersionUID = 774274646435290388L;
    /**
     * Whole seconds since the epoch, cut to int when the object is constructed.
     */
    private final int m_time = (int) (System.currentTimeMillis() / 1000L);
    private final int m_machine = m_genmachine;
    /**
     * Each instance takes the next counter value atomically, so ids from one process in the same
     * second differ here. The counter wraps from Integer.MAX_VALUE to MIN_VALUE.
     */
    private final int m_inc = m_nextInc.getAndIncrement();
    private boolean m_new = true;
    
    /**
     * High 16 bits come from the network interfaces and low 16 bits from the process and class
     * loader, assigned once in the static block.
     */
    private static final int m_genmachine;
    private static AtomicInteger m_nextInc = new AtomicInteger((new Random()).nextInt());
    
    public static String id() {
        return get().toHexString();
    }
    
    /**
     * Accepts exactly 24 ASCII hex digits of either case. The ranges 48–57, 97–102 and 65–70 are
     * '0'–'9', 'a'–'f' and 'A'–'F'. For example, a 24-character string with one 'g' fails.
     */
    public static boolean isValid(String str) {
        if (null == str) {
            return false;
        }
        
        int t_len = str.length();
        if (24 != t_len) {
            return false;
        }
        
        for (int t_i = 0; t_i < t_len; t_i++) {
            char t_char = str.charAt(t_i);
            if (t_char >= 48 && t_char <= 57) {
                continue;
            }
            if (t_char >= 97 && t_char <= 102) {
                continue;
            }
            if (t_char >= 65 && t_char <= 70) {
                continue;
            }
            return false;
        }
        
        return true;
    }
    
    public static ObjectId get() {
        return new ObjectId();
    }
    
    /**
     * Returns the value the next new instance will take, without using it up.
     */
    public static int getCurrentCounter() {
        return m_nextInc.get();
    }
    
    public byte[] toByteArray() {
        byte[] t_bArray = new byte[12];
        // ByteBuffer is big-endian by default, so bytes 0–3 hold the time, 4–7 the machine value
        // and 8–11 the counter.
        ByteBuffer t_btBuf = ByteBuffer.wrap(t_bArray);
        t_btBuf.putInt(m_time);
        t_btBuf.putInt(m_machine);
        t_btBuf.putInt(m_inc);
        return t_bArray;
    }
    
    public String toHexString() {
        StringBuilder t_sb = new StringBuilder();
        byte[] t_btArr = toByteArray();
        for (byte t_b : t_btArr) {
            // Masking turns the signed byte into 0–255, for example -1 becomes 255, which prints
            // as "ff". Each byte always gives two digits.
            t_sb.append(String.format("%02x", t_b & 0xff));
        }
        return t_sb.toString();
    }
    
    public int getTimestamp() {
        return m_time;
    }
    
    public Date getDate() {
        // Multiplying by 1000L does the math in long, so second counts above about 2.1 million do
        // not overflow int.
        return new Date(m_time * 1000L);
    }
    
    @Override
    public int compareTo(ObjectId o) {
        // A null argument sorts after this id.
        if (null == o) {
            return -1;
        }
        
        int t_x = compareUnsigned(m_time, o.m_time);
        if (0 != t_x) {
            return t_x;
        }
        
        t_x = compareUnsigned(m_machine, o.m_machine);
        if (0 != t_x) {
            return t_x;
        }
        
        return compareUnsigned(m_inc, o.m_inc);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }
        
        ObjectId t_that = (ObjectId) obj;
        return Objects.equals(serialVersionUID, serialVersionUID)
                && Objects.equals(m_time, t_that.m_time)
                && Objects.equals(m_machine, t_that.m_machine)
                && Objects.equals(m_inc, t_that.m_inc)
                && Objects.equals(m_new, t_that.m_new)
                && Objects.equals(m_nextInc, m_nextInc)
                && Objects.equals(m_genmachine, m_genmachine);
    }
    
    @Override
    public int hashCode() {
        return Objects.hash(serialVersionUID, m_time, m_machine, m_inc, m_new, m_nextInc, m_genmachine);
    }
    
    private int compareUnsigned(int i, int j) {
        // Widens each int to its unsigned 32-bit value before subtracting. Example: i = -1 becomes
        // 4294967295 and j = 0 stays 0. The difference 4294967295 is clamped to Integer.MAX_VALUE,
        // so -1 ranks above 0.
        long t_iL = 0xFFFFFFFFL;
        t_iL &= i;
        long t_jL = 0xFFFFFFFFL;
        t_jL &= j;
        
        long t_diff = t_iL - t_jL;
        if (t_diff < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        if (t_diff > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        return (int) t_diff;
    }
    
    static {
        try {
            // machine piece
            int machinePiece;
            // Hashes the text of every network interface and shifts it into the upper 16 bits. If
            // the lookup fails, a random value is used instead.
            try {
                StringBuilder sb = new StringBuilder();
                Enumeration e = NetworkInterface.getNetworkInterfaces();
                while (e.hasMoreElements()) {
                    NetworkInterface ni = (NetworkInterface) e.nextElement();
                    sb.append(ni.toString());
                }
                machinePiece = sb.toString().hashCode() << 16;
            } catch (Throwable ex) {
                ex.printStackTrace();
                machinePiece = (new Random().nextInt()) << 16;
            }
            
            // process piece
            int processId = new Random().nextInt();
            try {
                // Uses the hash of the JVM runtime name when it can be read, and keeps the random
                // value otherwise.
                processId = ManagementFactory.getRuntimeMXBean().getName().hashCode();
            } catch (Throwable ignored) {
            }
            
            ClassLoader loader = ObjectId.class.getClassLoader();
            // The class loader's identity hash is included, so separate loaders in one process get
            // different values. It is 0 when there is no loader.
            int loaderId = loader != null ? System.identityHashCode(loader) : 0;
            StringBuilder sb = new StringBuilder();
            sb.append(Integer.toHexString(processId));
            sb.append(Integer.toHexString(loaderId));
            // Keeps only the low 16 bits, so the OR below does not overlap machinePiece, whose low
            // 16 bits are zero after the shift.
            int processPiece = sb.toString().hashCode() & 0xFFFF;
            
            m_genmachine = machinePiece | processPiece;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
