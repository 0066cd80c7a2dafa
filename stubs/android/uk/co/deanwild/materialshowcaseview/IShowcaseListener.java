// Stand-in for MaterialShowcaseView's IShowcaseListener (the library is not served here): told when
// a coach mark is shown and when it goes away.
package uk.co.deanwild.materialshowcaseview;

public interface IShowcaseListener {
    void onShowcaseDisplayed(MaterialShowcaseView showcaseView);

    void onShowcaseDismissed(MaterialShowcaseView showcaseView);
}
