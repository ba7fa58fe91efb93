/* Part of the stand-in for phoneareacode (com.yiang.phoneareacode, not served here): the chooser screen, built
   in code. It lists countries and regions with their calling codes (names from the platform's locale data),
   by English name under letter rows in English, by Chinese collation otherwise; a tap finishes with
   SelectPhoneCode.RESULT_CODE and the AreaCodeModel under "AreaCodeModel". Extras in: EXTRA_TITLE,
   EXTRA_HEADER_COLOR, EXTRA_TITLE_BG_COLOR, EXTRA_TITLE_TEXT_COLOR (colours as "#rrggbb"), EXTRA_ENGLISH. */
package com.yiang.phoneareacode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class AreaCodeActivity extends Activity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_HEADER_COLOR = "stick_header_color";
    public static final String EXTRA_TITLE_BG_COLOR = "title_bg_color";
    public static final String EXTRA_TITLE_TEXT_COLOR = "title_text_color";
    public static final String EXTRA_ENGLISH = "english";

    /** ISO country code followed by its international calling code (ITU). */
    private static final String CODES = "AD376,AE971,AF93,AG1268,AI1264,AL355,AM374,AO244,AR54,AS1684,AT43,AU61,"
            + "AW297,AZ994,BA387,BB1246,BD880,BE32,BF226,BG359,BH973,BI257,BJ229,BM1441,BN673,BO591,BR55,"
            + "BS1242,BT975,BW267,BY375,BZ501,CA1,CD243,CF236,CG242,CH41,CI225,CK682,CL56,CM237,CN86,CO57,"
            + "CR506,CU53,CV238,CY357,CZ420,DE49,DJ253,DK45,DM1767,DO1809,DZ213,EC593,EE372,EG20,ER291,ES34,"
            + "ET251,FI358,FJ679,FM691,FR33,GA241,GB44,GD1473,GE995,GF594,GH233,GI350,GL299,GM220,GN224,"
            + "GP590,GQ240,GR30,GT502,GU1671,GW245,GY592,HK852,HN504,HR385,HT509,HU36,ID62,IE353,IL972,IN91,"
            + "IQ964,IR98,IS354,IT39,JM1876,JO962,JP81,KE254,KG996,KH855,KI686,KM269,KN1869,KP850,KR82,KW965,"
            + "KY1345,KZ7,LA856,LB961,LC1758,LI423,LK94,LR231,LS266,LT370,LU352,LV371,LY218,MA212,MC377,"
            + "MD373,ME382,MG261,MH692,MK389,ML223,MM95,MN976,MO853,MQ596,MR222,MS1664,MT356,MU230,MV960,"
            + "MW265,MX52,MY60,MZ258,NA264,NC687,NE227,NG234,NI505,NL31,NO47,NP977,NR674,NZ64,OM968,PA507,"
            + "PE51,PF689,PG675,PH63,PK92,PL48,PR1787,PS970,PT351,PW680,PY595,QA974,RE262,RO40,RS381,RU7,"
            + "RW250,SA966,SB677,SC248,SD249,SE46,SG65,SI386,SK421,SL232,SM378,SN221,SO252,SR597,SS211,"
            + "ST239,SV503,SY963,SZ268,TC1649,TD235,TG228,TH66,TJ992,TL670,TM993,TN216,TO676,TR90,TT1868,"
            + "TV688,TW886,TZ255,UA380,UG256,US1,UY598,UZ998,VC1784,VE58,VG1284,VI1340,VN84,VU678,WS685,"
            + "YE967,ZA27,ZM260,ZW263";

    /** A row: a letter (model null) or an area. */
    private static class Row {
        final String letter;
        final AreaCodeModel model;

        Row(String letter, AreaCodeModel model) {
            this.letter = letter;
            this.model = model;
        }
    }

    private final List<Row> rows = new ArrayList<>();
    private boolean english;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        english = in.getBooleanExtra(EXTRA_ENGLISH, false);
        buildRows();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(in.getStringExtra(EXTRA_TITLE));
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setBackgroundColor(color(in.getStringExtra(EXTRA_TITLE_BG_COLOR), Color.WHITE));
        title.setTextColor(color(in.getStringExtra(EXTRA_TITLE_TEXT_COLOR), Color.BLACK));
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));

        final int headerColor = color(in.getStringExtra(EXTRA_HEADER_COLOR), 0xFFF5F5F5);
        ListView list = new ListView(this);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return rows.size();
            }

            @Override
            public Object getItem(int position) {
                return rows.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                return rows.get(position).model == null ? 0 : 1;
            }

            @Override
            public boolean isEnabled(int position) {
                return rows.get(position).model != null;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) convertView;
                Row row = rows.get(position);
                if (view == null) {
                    view = new TextView(AreaCodeActivity.this);
                    view.setPadding(dp(16), dp(row.model == null ? 4 : 14), dp(16), dp(row.model == null ? 4 : 14));
                    if (row.model == null) view.setBackgroundColor(headerColor);
                }
                view.setText(row.model == null ? row.letter
                        : (english ? row.model.getEn() : row.model.getName()) + "  +" + row.model.getTel());
                return view;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(SelectPhoneCode.RESULT_CODE, new Intent().putExtra("AreaCodeModel", rows.get(position).model));
                finish();
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    private void buildRows() {
        List<AreaCodeModel> models = new ArrayList<>();
        for (String entry : CODES.split(",")) {
            Locale area = new Locale("", entry.substring(0, 2));
            models.add(new AreaCodeModel(area.getDisplayCountry(Locale.SIMPLIFIED_CHINESE),
                    area.getDisplayCountry(Locale.ENGLISH), entry.substring(2)));
        }
        final Collator collator = Collator.getInstance(english ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE);
        Collections.sort(models, new Comparator<AreaCodeModel>() {
            @Override
            public int compare(AreaCodeModel a, AreaCodeModel b) {
                return english ? collator.compare(a.getEn(), b.getEn()) : collator.compare(a.getName(), b.getName());
            }
        });
        String letter = null;
        for (AreaCodeModel model : models) {
            String first = model.getEn().substring(0, 1).toUpperCase(Locale.ENGLISH);
            // Letter rows are added only in English mode, so a Chinese list here is one run of
            // areas with no headers, and the header colour extra goes unused; the library's
            // chooser shows letter headers in both languages.
            if (english && !first.equals(letter)) {
                letter = first;
                rows.add(new Row(letter, null));
            }
            rows.add(new Row(null, model));
        }
    }

    private static int color(String value, int fallback) {
        try {
            return value == null ? fallback : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
