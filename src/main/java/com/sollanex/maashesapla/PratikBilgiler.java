/*
 * Presents seven expandable panels of reference text, each a button paired with a text view,
 * working like an accordion. A click on a button whose text view is INVISIBLE builds that view's
 * text from string resources, gives it wrap-content height and shows it, then collapses the six
 * other text views to zero height. A click in any other state collapses just that view. No field
 * holds state: which panel is open is read back from each text view's visibility, and the text is
 * rebuilt from resources on every expand.
 */
package com.sollanex.maashesapla;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Fragment with no fields; all behaviour is set up per inflated view, so each newly created view
 * gets fresh listeners bound to its own text views.
 */
public class PratikBilgiler extends Fragment {
    /**
     * Kept public and argument-free because the framework re-creates fragments through this
     * constructor, for example after a configuration change or when restoring state.
     */
    public PratikBilgiler() {
    }

    /**
     * Inflates the layout, looks up seven button and text view pairs by id, attaches one toggle
     * listener per button and returns the root. Every lookup assumes the layout defines ids
     * button1 to button7 and textView1 to textView7. A missing id returns null, and the
     * setOnClickListener call or the listener body then throws NullPointerException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would attach it here as well.
        View pratik = inflater.inflate(R.layout.fragment_pratik_bilgiler, container, false);

        Button pratikButton1 = pratik.findViewById(R.id.button1);
        // The text views are final so the anonymous listeners can capture them; each listener
        // needs all seven, not just its own, so it can collapse the others.
        final TextView pratikText1 = pratik.findViewById(R.id.textView1);
        Button pratikButton2 = pratik.findViewById(R.id.button2);
        final TextView pratikText2 = pratik.findViewById(R.id.textView2);
        Button pratikButton3 = pratik.findViewById(R.id.button3);
        final TextView pratikText3 = pratik.findViewById(R.id.textView3);
        Button pratikButton4 = pratik.findViewById(R.id.button4);
        final TextView pratikText4 = pratik.findViewById(R.id.textView4);
        Button pratikButton5 = pratik.findViewById(R.id.button5);
        final TextView pratikText5 = pratik.findViewById(R.id.textView5);
        Button pratikButton6 = pratik.findViewById(R.id.button6);
        final TextView pratikText6 = pratik.findViewById(R.id.textView6);
        Button pratikButton7 = pratik.findViewById(R.id.button7);
        final TextView pratikText7 = pratik.findViewById(R.id.textView7);

        // Panel 1 toggle. The six listeners below repeat this shape with only the panel index and
        // the string list changed, so any change to the toggle logic must be made in all seven.
        pratikButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Visibility doubles as the open/closed flag, and only INVISIBLE counts as closed.
                // If the layout starts a text view as VISIBLE or GONE, the first click takes the
                // else branch and collapses it instead of expanding.
                if (pratikText1.getVisibility()==View.INVISIBLE){
                    // Text is built on each expand, not once at creation. Each item gets a newline
                    // and a guillemet bullet, items are separated by a blank line, and one
                    // trailing newline ends the text; with items A, B, C, D the result is "\n»
                    // A\n\n» B\n\n» C\n\n» D\n". getResources() is the fragment's own, which
                    // throws IllegalStateException if the fragment is no longer attached when the
                    // click arrives.
                    pratikText1.setText(
                            "\n» " +getResources().getString(R.string.pratik2)
                                    +"\n\n» "+getResources().getString(R.string.pratik3)
                                    +"\n\n» "+getResources().getString(R.string.pratik4)
                                    +"\n\n» "+getResources().getString(R.string.pratik11)
                                    +"\n");
                    // INVISIBLE alone keeps a view's laid-out space, so the height is what
                    // actually opens and closes the panel; WRAP_CONTENT sizes it to the text just
                    // set. The params object is edited in place and passed back through
                    // setLayoutParams so the view requests a new layout pass.
                    ViewGroup.LayoutParams params = pratikText1.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    pratikText1.setLayoutParams(params);
                    // Marking the view VISIBLE after sizing it keeps flag and height in step; the
                    // next click on this button reads this state and takes the closing path.
                    pratikText1.setVisibility(View.VISIBLE);

                    // Each other panel is set to zero height and INVISIBLE, so at most one panel
                    // is open at a time. Resetting their flags here also means the next click on
                    // any of them expands rather than closes. The params variable is reassigned
                    // per view, so each view's own params object is the one edited.
                    params = pratikText2.getLayoutParams();
                    params.height = 0;
                    pratikText2.setLayoutParams(params);
                    pratikText2.setVisibility(View.INVISIBLE);
                    params = pratikText3.getLayoutParams();
                    params.height = 0;
                    pratikText3.setLayoutParams(params);
                    pratikText3.setVisibility(View.INVISIBLE);
                    params = pratikText4.getLayoutParams();
                    params.height = 0;
                    pratikText4.setLayoutParams(params);
                    pratikText4.setVisibility(View.INVISIBLE);
                    params = pratikText5.getLayoutParams();
                    params.height = 0;
                    pratikText5.setLayoutParams(params);
                    pratikText5.setVisibility(View.INVISIBLE);
                    params = pratikText6.getLayoutParams();
                    params.height = 0;
                    pratikText6.setLayoutParams(params);
                    pratikText6.setVisibility(View.INVISIBLE);
                    params = pratikText7.getLayoutParams();
                    params.height = 0;
                    pratikText7.setLayoutParams(params);
                    pratikText7.setVisibility(View.INVISIBLE);
                }else {
                    ViewGroup.LayoutParams params = pratikText1.getLayoutParams();
                    params.height = 0;
                    pratikText1.setLayoutParams(params);
                    pratikText1.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Panel 2 toggle, with the same expand and collapse steps as panel 1 and eight items in
        // the order listed, which does not follow the resource numbers.
        pratikButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (pratikText2.getVisibility()==View.INVISIBLE){
                    // Eight items give eight bullets and seven blank-line separators; because the
                    // height is WRAP_CONTENT, a longer list only makes a taller panel.
                    pratikText2.setText(
                            "\n» " +getResources().getString(R.string.pratik14)
                                    +"\n\n» "+getResources().getString(R.string.pratik15)
                                    +"\n\n» "+getResources().getString(R.string.pratik16)
                                    +"\n\n» "+getResources().getString(R.string.pratik5)
                                    +"\n\n» "+getResources().getString(R.string.pratik13)
                                    +"\n\n» "+getResources().getString(R.string.pratik21)
                                    +"\n\n» "+getResources().getString(R.string.pratik19)
                                    +"\n\n» "+getResources().getString(R.string.pratik20)
                                    +"\n");
                    ViewGroup.LayoutParams params = pratikText2.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    pratikText2.setLayoutParams(params);
                    pratikText2.setVisibility(View.VISIBLE);

                    // Here panel 1 is collapsed along with panels 3 to 7; each listener closes
                    // exactly the six indices other than its own.
                    params = pratikText1.getLayoutParams();
                    params.height = 0;
                    pratikText1.setLayoutParams(params);
                    pratikText1.setVisibility(View.INVISIBLE);
                    params = pratikText3.getLayoutParams();
                    params.height = 0;
                    pratikText3.setLayoutParams(params);
                    pratikText3.setVisibility(View.INVISIBLE);
                    params = pratikText4.getLayoutParams();
                    params.height = 0;
                    pratikText4.setLayoutParams(params);
                    pratikText4.setVisibility(View.INVISIBLE);
                    params = pratikText5.getLayoutParams();
                    params.height = 0;
                    pratikText5.setLayoutParams(params);
                    pratikText5.setVisibility(View.INVISIBLE);
                    params = pratikText6.getLayoutParams();
                    params.height = 0;
                    pratikText6.setLayoutParams(params);
                    pratikText6.setVisibility(View.INVISIBLE);
                    params = pratikText7.getLayoutParams();
                    params.height = 0;
                    pratikText7.setLayoutParams(params);
                    pratikText7.setVisibility(View.INVISIBLE);
                }else {
                    // A second click on button 2 closes only panel 2, as in the else branch of
                    // panel 1.
                    ViewGroup.LayoutParams params = pratikText2.getLayoutParams();
                    params.height = 0;
                    pratikText2.setLayoutParams(params);
                    pratikText2.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Panel 3 toggle with two items. pratik11 is also the last item of panel 1, so editing
        // that resource changes the text of both panels.
        pratikButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (pratikText3.getVisibility()==View.INVISIBLE){
                    // Two items give "\n» X\n\n» Y\n", where X and Y are the texts of pratik11 and
                    // pratik12.
                    pratikText3.setText(
                            "\n» " +getResources().getString(R.string.pratik11)
                                    +"\n\n» "+getResources().getString(R.string.pratik12)
                                    +"\n");
                    ViewGroup.LayoutParams params = pratikText3.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    pratikText3.setLayoutParams(params);
                    pratikText3.setVisibility(View.VISIBLE);

                    params = pratikText1.getLayoutParams();
                    params.height = 0;
                    pratikText1.setLayoutParams(params);
                    pratikText1.setVisibility(View.INVISIBLE);
                    params = pratikText2.getLayoutParams();
                    params.height = 0;
                    pratikText2.setLayoutParams(params);
                    pratikText2.setVisibility(View.INVISIBLE);
                    params = pratikText4.getLayoutParams();
                    params.height = 0;
                    pratikText4.setLayoutParams(params);
                    pratikText4.setVisibility(View.INVISIBLE);
                    params = pratikText5.getLayoutParams();
                    params.height = 0;
                    pratikText5.setLayoutParams(params);
                    pratikText5.setVisibility(View.INVISIBLE);
                    params = pratikText6.getLayoutParams();
                    params.height = 0;
                    pratikText6.setLayoutParams(params);
                    pratikText6.setVisibility(View.INVISIBLE);
                    params = pratikText7.getLayoutParams();
                    params.height = 0;
                    pratikText7.setLayoutParams(params);
                    pratikText7.setVisibility(View.INVISIBLE);
                }else {
                    ViewGroup.LayoutParams params = pratikText3.getLayoutParams();
                    params.height = 0;
                    pratikText3.setLayoutParams(params);
                    pratikText3.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Panel 4 toggle with two items, pratik17 followed by pratik1.
        pratikButton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (pratikText4.getVisibility()==View.INVISIBLE){
                    // Same bullet format as the other panels; only the resource ids and their
                    // order change the content.
                    pratikText4.setText(
                            "\n» " +getResources().getString(R.string.pratik17)
                                    +"\n\n» "+getResources().getString(R.string.pratik1)
                                    +"\n");
                    ViewGroup.LayoutParams params = pratikText4.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    pratikText4.setLayoutParams(params);
                    pratikText4.setVisibility(View.VISIBLE);

                    params = pratikText1.getLayoutParams();
                    params.height = 0;
                    pratikText1.setLayoutParams(params);
                    pratikText1.setVisibility(View.INVISIBLE);
                    params = pratikText2.getLayoutParams();
                    params.height = 0;
                    pratikText2.setLayoutParams(params);
                    pratikText2.setVisibility(View.INVISIBLE);
                    params = pratikText3.getLayoutParams();
                    params.height = 0;
                    pratikText3.setLayoutParams(params);
                    pratikText3.setVisibility(View.INVISIBLE);
                    params = pratikText5.getLayoutParams();
                    params.height = 0;
                    pratikText5.setLayoutParams(params);
                    pratikText5.setVisibility(View.INVISIBLE);
                    params = pratikText6.getLayoutParams();
                    params.height = 0;
                    pratikText6.setLayoutParams(params);
                    pratikText6.setVisibility(View.INVISIBLE);
                    params = pratikText7.getLayoutParams();
                    params.height = 0;
                    pratikText7.setLayoutParams(params);
                    pratikText7.setVisibility(View.INVISIBLE);
                }else {
                    ViewGroup.LayoutParams params = pratikText4.getLayoutParams();
                    params.height = 0;
                    pratikText4.setLayoutParams(params);
                    pratikText4.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Panel 5 toggle with four items; when it opens it collapses panels 1 to 4, 6 and 7.
        pratikButton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (pratikText5.getVisibility()==View.INVISIBLE){
                    // The list mixes pratik7 and pratik8 with pratik22 and pratik23, joined in the
                    // order written here.
                    pratikText5.setText(
                            "\n» " +getResources().getString(R.string.pratik7)
                                    +"\n\n» "+getResources().getString(R.string.pratik8)
                                    +"\n\n» "+getResources().getString(R.string.pratik22)
                                    +"\n\n» "+getResources().getString(R.string.pratik23)
                                    +"\n");
                    ViewGroup.LayoutParams params = pratikText5.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    pratikText5.setLayoutParams(params);
                    pratikText5.setVisibility(View.VISIBLE);

                    params = pratikText1.getLayoutParams();
                    params.height = 0;
                    pratikText1.setLayoutParams(params);
                    pratikText1.setVisibility(View.INVISIBLE);
                    params = pratikText2.getLayoutParams();
                    params.height = 0;
                    pratikText2.setLayoutParams(params);
                    pratikText2.setVisibility(View.INVISIBLE);
                    params = pratikText3.getLayoutParams();
                    params.height = 0;
                    pratikText3.setLayoutParams(params);
                    pratikText3.setVisibility(View.INVISIBLE);
                    params = pratikText4.getLayoutParams();
                    params.height = 0;
                    pratikText4.setLayoutParams(params);
                    pratikText4.setVisibility(View.INVISIBLE);
                    params = pratikText6.getLayoutParams();
                    params.height = 0;
                    pratikText6.setLayoutParams(params);
                    pratikText6.setVisibility(View.INVISIBLE);
                    params = pratikText7.getLayoutParams();
                    params.height = 0;
                    pratikText7.setLayoutParams(params);
                    pratikText7.setVisibility(View.INVISIBLE);
                }else {
                    ViewGroup.LayoutParams params = pratikText5.getLayoutParams();
                    params.height = 0;
                    pratikText5.setLayoutParams(params);
                    pratikText5.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Panel 6 toggle with four consecutive resources, pratik24 through pratik27.
        pratikButton6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (pratikText6.getVisibility()==View.INVISIBLE){
                    // Four items give four bullets and three blank-line separators, ending with
                    // one newline.
                    pratikText6.setText(
                            "\n» " +getResources().getString(R.string.pratik24)
                                    +"\n\n» "+getResources().getString(R.string.pratik25)
                                    +"\n\n» "+getResources().getString(R.string.pratik26)
                                    +"\n\n» "+getResources().getString(R.string.pratik27)
                                    +"\n");
                    ViewGroup.LayoutParams params = pratikText6.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    pratikText6.setLayoutParams(params);
                    pratikText6.setVisibility(View.VISIBLE);

                    params = pratikText1.getLayoutParams();
                    params.height = 0;
                    pratikText1.setLayoutParams(params);
                    pratikText1.setVisibility(View.INVISIBLE);
                    params = pratikText2.getLayoutParams();
                    params.height = 0;
                    pratikText2.setLayoutParams(params);
                    pratikText2.setVisibility(View.INVISIBLE);
                    params = pratikText3.getLayoutParams();
                    params.height = 0;
                    pratikText3.setLayoutParams(params);
                    pratikText3.setVisibility(View.INVISIBLE);
                    params = pratikText4.getLayoutParams();
                    params.height = 0;
                    pratikText4.setLayoutParams(params);
                    pratikText4.setVisibility(View.INVISIBLE);
                    params = pratikText5.getLayoutParams();
                    params.height = 0;
                    pratikText5.setLayoutParams(params);
                    pratikText5.setVisibility(View.INVISIBLE);
                    params = pratikText7.getLayoutParams();
                    params.height = 0;
                    pratikText7.setLayoutParams(params);
                    pratikText7.setVisibility(View.INVISIBLE);
                }else {
                    ViewGroup.LayoutParams params = pratikText6.getLayoutParams();
                    params.height = 0;
                    pratikText6.setLayoutParams(params);
                    pratikText6.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Panel 7 toggle, the last pair. Adding an eighth panel would need a new lookup, a new
        // listener with its own collapse steps, and a collapse step added to each of the existing
        // seven listeners.
        pratikButton7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (pratikText7.getVisibility()==View.INVISIBLE){
                    // Two items, pratik28 then pratik29, in the same bullet format.
                    pratikText7.setText(
                            "\n» " +getResources().getString(R.string.pratik28)
                                    +"\n\n» "+getResources().getString(R.string.pratik29)
                                    +"\n");
                    ViewGroup.LayoutParams params = pratikText7.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    pratikText7.setLayoutParams(params);
                    pratikText7.setVisibility(View.VISIBLE);

                    // Collapses panels 1 to 6; panel 7 has no higher-numbered sibling to close, so
                    // its list is the mirror of panel 1's.
                    params = pratikText1.getLayoutParams();
                    params.height = 0;
                    pratikText1.setLayoutParams(params);
                    pratikText1.setVisibility(View.INVISIBLE);
                    params = pratikText2.getLayoutParams();
                    params.height = 0;
                    pratikText2.setLayoutParams(params);
                    pratikText2.setVisibility(View.INVISIBLE);
                    params = pratikText3.getLayoutParams();
                    params.height = 0;
                    pratikText3.setLayoutParams(params);
                    pratikText3.setVisibility(View.INVISIBLE);
                    params = pratikText4.getLayoutParams();
                    params.height = 0;
                    pratikText4.setLayoutParams(params);
                    pratikText4.setVisibility(View.INVISIBLE);
                    params = pratikText5.getLayoutParams();
                    params.height = 0;
                    pratikText5.setLayoutParams(params);
                    pratikText5.setVisibility(View.INVISIBLE);
                    params = pratikText6.getLayoutParams();
                    params.height = 0;
                    pratikText6.setLayoutParams(params);
                    pratikText6.setVisibility(View.INVISIBLE);
                }else {
                    // Closing path for panel 7, leaving the other six untouched.
                    ViewGroup.LayoutParams params = pratikText7.getLayoutParams();
                    params.height = 0;
                    pratikText7.setLayoutParams(params);
                    pratikText7.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The returned root becomes the fragment's view. The listeners hold references to its text
        // views and to the fragment, and live as long as this view hierarchy.
        return pratik;
    }
}
