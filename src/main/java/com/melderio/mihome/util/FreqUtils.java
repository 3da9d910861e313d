/*
 * Converts between a list of bit positions and the integer that has those bits set.
 */
package com.melderio.mihome.util;

import java.util.ArrayList;
import java.util.Collections;

public class FreqUtils {

    public static int sumPowers(ArrayList<Integer> list){
        int sum = 0;
        for(Integer num : list){
            // e.g. [0, 2, 3] gives 1 + 4 + 8 = 13.
            sum += (int)Math.pow(2, num);
        }
        return sum;
    }

    public static ArrayList<Integer> toPowersOfTwo(int num){
        ArrayList<Integer> list = new ArrayList<>();
        int n = 1;
        while(num >= 1){
            // e.g. 13: n=3 leaves 5, n=2 leaves 1, n=0 leaves 0, and sorting gives [0, 2, 3]; zero
            // or negative input returns an empty list.
            n = (int)(Math.log(num) / Math.log(2));
            int p = (int)Math.pow(2, n);
            num = (int)((double)num - p);
            System.out.println(n);
            list.add(n);
        }
        Collections.sort(list);
        return list;
    }

}
