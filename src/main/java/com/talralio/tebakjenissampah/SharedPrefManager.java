/*
 * Wraps one private SharedPreferences file holding the app's settings and the item list, returning
 * the stored string or a fixed default when a key was never written. The constructor opens the
 * file and keeps a single Editor that saveSPString reuses for every write, while reads go straight
 * to the preferences object. All values, including the vibration and volume flags, are kept as
 * strings.
 */
package com.talralio.tebakjenissampah;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManager {

    SharedPreferences sharedPreferences;
    /**
     * Created once per manager and shared across writes; each saveSPString puts one key and
     * commits synchronously, so the value is stored before the call returns.
     */
    SharedPreferences.Editor editor;

    public static final String SP_SS_APP = "spSAMPAH";
    public static final String SP_TXT = "spTxt";
    public static final String SP_VIB = "spVib";
    public static final String SP_VOL = "spVol";

    public SharedPrefManager(Context pContext) {
        sharedPreferences = pContext.getSharedPreferences(SP_SS_APP, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void saveSPString(String KEY, String value) {
        editor.putString(KEY, value);
        editor.commit();
    }

    public String getSpTxt(){
        // Default JSON array used while SP_TXT is absent: objects with nama, jenis and img fields,
        // where jenis is anorganik, b3 or organik and img follows the jenis_number naming.
        String json ="[{\"nama\":\"Botol Plastik Air Mineral\",\"jenis\":\"anorganik\",\"img\":\"anorganik_1\"},{\"nama\":\"Bungkus Permen\",\"jenis\":\"anorganik\",\"img\":\"anorganik_2\"},{\"nama\":\"Kantong Plastik\",\"jenis\":\"anorganik\",\"img\":\"anorganik_3\"},{\"nama\":\"Cup Plastik Minuman\",\"jenis\":\"anorganik\",\"img\":\"anorganik_4\"},{\"nama\":\"Tutup Botol\",\"jenis\":\"anorganik\",\"img\":\"anorganik_5\"},{\"nama\":\"Kemasan Kaleng Minuman\",\"jenis\":\"anorganik\",\"img\":\"anorganik_6\"},{\"nama\":\"Botol Kaca\",\"jenis\":\"anorganik\",\"img\":\"anorganik_7\"},{\"nama\":\"Ban Karet Bekas\",\"jenis\":\"anorganik\",\"img\":\"anorganik_8\"},{\"nama\":\"Baju Bekas\",\"jenis\":\"anorganik\",\"img\":\"anorganik_9\"},{\"nama\":\"Batu Baterai Bekas\",\"jenis\":\"b3\",\"img\":\"b3_1\"},{\"nama\":\"Paku Berkarat\",\"jenis\":\"b3\",\"img\":\"b3_2\"},{\"nama\":\"Elektronik Rusak\",\"jenis\":\"b3\",\"img\":\"b3_3\"},{\"nama\":\"Bekas Disinfektan\",\"jenis\":\"b3\",\"img\":\"b3_4\"},{\"nama\":\"Lampu Bekas\",\"jenis\":\"b3\",\"img\":\"b3_5\"},{\"nama\":\"Gelas Pecah\",\"jenis\":\"b3\",\"img\":\"b3_6\"},{\"nama\":\"Bekas Popok Bayi\",\"jenis\":\"b3\",\"img\":\"b3_7\"},{\"nama\":\"Bekas Pembalut Wanita\",\"jenis\":\"b3\",\"img\":\"b3_8\"},{\"nama\":\"Hairspray Bekas\",\"jenis\":\"b3\",\"img\":\"b3_9\"},{\"nama\":\"Sisa Makan Buah Apel\",\"jenis\":\"organik\",\"img\":\"organik_1\"},{\"nama\":\"Kertas Bekas\",\"jenis\":\"organik\",\"img\":\"organik_2\"},{\"nama\":\"Daun Kering\",\"jenis\":\"organik\",\"img\":\"organik_3\"},{\"nama\":\"Korak Bekas\",\"jenis\":\"organik\",\"img\":\"organik_4\"},{\"nama\":\"Dus Bekas\",\"jenis\":\"organik\",\"img\":\"organik_5\"},{\"nama\":\"Cangkang Telur\",\"jenis\":\"organik\",\"img\":\"organik_6\"},{\"nama\":\"Sisa Makanan\",\"jenis\":\"organik\",\"img\":\"organik_7\"},{\"nama\":\"Tissue Bekas\",\"jenis\":\"organik\",\"img\":\"organik_8\"},{\"nama\":\"Kulit Pisang\",\"jenis\":\"organik\",\"img\":\"organik_9\"},{\"nama\":\"Sisa Sayuran Masakan\",\"jenis\":\"organik\",\"img\":\"organik_10\"},{\"nama\":\"Ranting Kering\",\"jenis\":\"organik\",\"img\":\"organik_11\"},{\"nama\":\"Sisa Tulang Makanan\",\"jenis\":\"organik\",\"img\":\"organik_12\"}]";
        return sharedPreferences.getString(SP_TXT, json);
    }

    public String getSpVib(){
        // Returns "0" when nothing was saved under SP_VIB.
        return sharedPreferences.getString(SP_VIB, "0");
    }

    public String getSpVol(){
        // An unset volume flag yields "0", which SkorActivity treats as sound on.
        return sharedPreferences.getString(SP_VOL, "0");
    }
}
