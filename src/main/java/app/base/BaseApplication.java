package app.base;

import android.app.Application;

/**
 * The application base that ApplicationClass builds on.
 */
public class BaseApplication extends Application {
}
