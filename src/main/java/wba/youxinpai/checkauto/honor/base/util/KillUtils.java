/*
 * Totals defect scores for a list of defect beans. Beans are grouped by detect item id. Their
 * comma-separated defect ids are paired by index with the comma-separated scores, and later pairs
 * are merged into each item's map. Each item then adds either the sum of its scores (calc type 2)
 * or its highest score. getScore compares the total with TOTAL_SCORE, getScore2 returns the total
 * itself, and getScoreOld instead sums one fuse score per item.
 */
package wba.youxinpai.checkauto.honor.base.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;

public class KillUtils {
    /**
     * The threshold is inclusive, so a total of exactly 100 counts as reaching it.
     */
    public static final int TOTAL_SCORE = 100;

    public KillUtils() {
    }

    /**
     * Returns false for a null or empty list; otherwise it returns true when the merged total is
     * at least 100.
     */
    public static boolean getScore(List<DefectspotBean> list) {
        if (list != null && list.size() > 0) {
            Map<String, Integer> rules = new HashMap();
            Map<String, Map<String, String>> tmp = new HashMap();

            String[] arr;
            for (int i = 0; i < list.size(); ++i) {
                DefectspotBean defectspotBean = list.get(i);
                // Ids and scores are matched by position, so the scores string needs at least as
                // many entries as the ids string or the lookup throws; extra scores are ignored.
                String[] defectids = defectspotBean.getFuse_score_detectdefectid().split(",");
                arr = defectspotBean.getFuse_score_detectdefectscores().split(",");
                // A later bean for the same item merges into the existing map, and a repeated
                // defect id overwrites the earlier score, so it counts once. Example: "a,b" with
                // "20,30", then "b,c" with "40,10", gives {a:20, b:40, c:10}.
                if (tmp.containsKey(defectspotBean.getDetectitemid())) {
                    for (int j = 0; j < defectids.length; ++j) {
                        ((Map) tmp.get(defectspotBean.getDetectitemid())).put(defectids[j], arr[j]);
                    }
                } else {
                    Map<String, String> map = new HashMap();

                    for (int j = 0; j < defectids.length; ++j) {
                        map.put(defectids[j], arr[j]);
                    }

                    tmp.put(defectspotBean.getDetectitemid(), map);
                }

                // The last bean seen for an item decides its calc type.
                rules.put(defectspotBean.getDetectitemid(), defectspotBean.getFuse_score_calc_type());
            }

            int totalScore = 0;

            // calc type 2 sums the defect scores, any other type takes the highest one
            Map.Entry entry;
            // The addition runs in the loop's update part, after next() has set entry. Every key
            // in tmp also has a rules entry because both maps are written for every bean. With
            // {a:20, b:40, c:10}, calc type 2 adds 70 and any other type adds 40.
            for (Iterator iterator = tmp.entrySet().iterator(); iterator.hasNext(); totalScore += rules.get(entry.getKey()) == 2 ? getSumScore((Map) entry.getValue()) : getMaxScore((Map) entry.getValue())) {
                entry = (Map.Entry) iterator.next();
            }

            return totalScore >= TOTAL_SCORE;
        } else {
            return false;
        }
    }

    /**
     * Same grouping and totalling as getScore, but returns the raw total, which is 0 for a null or
     * empty list.
     */
    public static int getScore2(List<DefectspotBean> list) {
        int totalScore = 0;
        if (list != null && list.size() > 0) {
            Map<String, Integer> rules = new HashMap();
            Map<String, Map<String, String>> tmp = new HashMap();

            String[] arr;
            for (int i = 0; i < list.size(); ++i) {
                DefectspotBean defectspotBean = list.get(i);
                String[] defectids = defectspotBean.getFuse_score_detectdefectid().split(",");
                arr = defectspotBean.getFuse_score_detectdefectscores().split(",");
                if (tmp.containsKey(defectspotBean.getDetectitemid())) {
                    for (int j = 0; j < defectids.length; ++j) {
                        ((Map) tmp.get(defectspotBean.getDetectitemid())).put(defectids[j], arr[j]);
                    }
                } else {
                    Map<String, String> map = new HashMap();

                    for (int j = 0; j < defectids.length; ++j) {
                        map.put(defectids[j], arr[j]);
                    }

                    tmp.put(defectspotBean.getDetectitemid(), map);
                }

                rules.put(defectspotBean.getDetectitemid(), defectspotBean.getFuse_score_calc_type());
            }

            Map.Entry entry;
            for (Iterator iterator = tmp.entrySet().iterator(); iterator.hasNext(); totalScore += rules.get(entry.getKey()) == 2 ? getSumScore((Map) entry.getValue()) : getMaxScore((Map) entry.getValue())) {
                entry = (Map.Entry) iterator.next();
            }
        }

        return totalScore;
    }

    /**
     * The running maximum starts at 0, so an empty map or all-negative scores yield 0. A
     * non-numeric score makes parseInt throw.
     */
    private static int getMaxScore(Map<String, String> map) {
        int score = 0;
        Collection c = map.values();
        Iterator it = c.iterator();

        while (it.hasNext()) {
            int value = Integer.parseInt((String) it.next());
            if (value > score) {
                score = value;
            }
        }

        return score;
    }

    /**
     * Plain sum with no cap, so one item alone can reach the threshold.
     */
    private static int getSumScore(Map<String, String> map) {
        int score = 0;

        String value;
        for (Iterator iterator = map.values().iterator(); iterator.hasNext(); score += Integer.parseInt(value)) {
            value = (String) iterator.next();
        }

        return score;
    }

    /**
     * Only the first bean for each item id counts, because containsKey skips later ones. Example:
     * item 1 with 60 and item 2 with 40 give 100, so it returns true.
     */
    public static boolean getScoreOld(List<DefectspotBean> list) {
        if (list != null && list.size() > 0) {
            Map<String, Integer> tmp = new HashMap();

            for (int i = 0; i < list.size(); ++i) {
                if (!tmp.containsKey(list.get(i).getDetectitemid())) {
                    tmp.put(list.get(i).getDetectitemid(), list.get(i).getFuse_score());
                }
            }

            double totalScore = 0.0D;

            Map.Entry entry;
            for (Iterator iterator = tmp.entrySet().iterator(); iterator.hasNext(); totalScore += (double) (Integer) entry.getValue()) {
                entry = (Map.Entry) iterator.next();
            }

            return totalScore >= TOTAL_SCORE;
        } else {
            return false;
        }
    }
}
