/*
 * Static helpers for the forms. agiBul turns marital status, spouse status and child count into a
 * group number, and sayiDegil tells whether any input text fails float parsing.
 */
package com.sollanex.maashesapla;

import org.json.JSONException;

    public class Functions {

        public static Integer agiBul (Integer medeniDurum, Integer esDurumu, Integer cocukSayisi) throws JSONException {
            // Starts at 1, which stays when the test below holds and there are no children. In
            // that branch, 1 to 5-or-more children give 2 to 6; otherwise 0 to 5-or-more give 7 to
            // 12. A negative count gives 0. For example, a single person with two children gets 9.
            Integer agi = 1;
            // Bekarlar (medeniDurum == 0) eşi çalışmayan grubuna düşmez
            if((medeniDurum == 0 ? 1 : esDurumu) == 0) {
                if(cocukSayisi != 0) {
                    if (cocukSayisi == 1){
                        agi = 2;
                    } else if (cocukSayisi == 2){
                        agi = 3;
                    } else if (cocukSayisi == 3){
                        agi = 4;
                    } else if (cocukSayisi == 4){
                        agi = 5;
                    } else if (cocukSayisi >= 5){
                        agi = 6;
                    } else {
                        agi = 0;
                    }
                }
            } else {
                if (cocukSayisi == 0) {
                    agi = 7;
                } else if (cocukSayisi == 1){
                    agi = 8;
                } else if (cocukSayisi == 2){
                    agi = 9;
                } else if (cocukSayisi == 3){
                    agi = 10;
                } else if (cocukSayisi == 4){
                    agi = 11;
                } else if (cocukSayisi >= 5){
                    agi = 12;
                } else {
                    agi = 0;
                }
            }
            return agi;
        }

        /**
         * True when any of the texts holds something that Float.valueOf cannot read, such as a
         * lone "." or a comma decimal "1500,50". Empty texts are left to the forms' own checks.
         */
        public static boolean sayiDegil(String... metinler) {
            // The loop stops at the first text that fails. Float.valueOf also reads forms such as
            // "1e3", "NaN" or a trailing "f", so those count as numbers here.
            for (String metin : metinler) {
                try {
                    if (!metin.isEmpty()) Float.valueOf(metin);
                } catch (NumberFormatException e) {
                    return true;
                }
            }
            return false;
        }
    }
