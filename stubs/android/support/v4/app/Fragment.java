// Remplaçant du Fragment de la Support Library (android.support.v4.app.Fragment) : la seule version servie
// (support-v4 r7) n'a pas getContext(). Le Fragment de la plateforme (android.app.Fragment) fait le vrai travail.
package android.support.v4.app;

/**
 * Unlike the support library Fragment, this stub subclasses the platform Fragment.
 */
public class Fragment extends android.app.Fragment {
}
