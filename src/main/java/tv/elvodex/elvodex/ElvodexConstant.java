package tv.elvodex.elvodex;

import tv.elvodex.elvodex.app.AppConstant;

/**
 * The older name of AppConstant: its callers read the same PlatformIds through this name.
 */
public class ElvodexConstant extends AppConstant {
}
