/*
 * Sorts Data_Mission objects by ascending distance, returning 0 when neither distance is smaller.
 */
package com.garlador.balbadak;

import java.util.Comparator;

class MiniComparator2 implements Comparator<Data_Mission> {

    @Override
    public int compare(Data_Mission data, Data_Mission t1) {
        if(data.distance < t1.distance) return -1;
        if(data.distance > t1.distance) return 1;
        return 0;
    }
}
