/*
 * Resolves every resource id by name at run time and keeps it in a static field, grouped by
 * resource type. Each lookup goes through Resources.getIdentifier in the package of the context
 * passed to init. The fields start at zero, and getIdentifier also gives zero for a name the
 * package does not define. Zero is not a valid resource id, so a read before init, or of a missing
 * resource, fails only when the id is used.
 */
package com.lanvotec.plugin.sns.facebook.res;

import android.content.Context;

/**
 * The plug-in's resource ids, looked up by name in the package that the plug-in runs in.
 * {@link #init(Context)} must run before any of them is read.
 */
public class ResourceIds {
    /**
     * Ids for the plug-in's own name and properties, plus the description, reason and suggestion
     * texts of each failure kind (app not installed, no network, missing metadata, missing
     * activity), and two single reason texts.
     */
    public static class StringIds {
        public static int snsName;
        public static int name;
        public static int category;
        public static int region;
        public static int version;
        public static int disabledFeatures;
        public static int imageType;
        public static int imagePathType;
        public static int notInstalledDescription;
        public static int notInstalledReason;
        public static int notInstalledSuggestion;
        public static int networkDescription;
        public static int networkReason;
        public static int networkSuggestion;
        public static int missMetadataDescription;
        public static int missMetadataReason;
        public static int missMetadataSuggestion;
        public static int missActivityDescription;
        public static int missActivityReason;
        public static int missActivitySuggestion;
        public static int missAccessTokenReason;
        public static int missUserReason;
    }

    public static class ArrayIds {
        public static int shareableTargets;
    }

    public static class DrawableIds {
        public static int iconMedium;
    }

    public static class IntegerIds {
        public static int priority;
    }

    /**
     * Sets every field in one pass. Calling it again overwrites them all, so the ids follow the
     * package of the last context given.
     */
    public static void init(Context context) {
        StringIds.snsName = id(context, "string", "lanvotec_sns_name_facebook");
        StringIds.name = id(context, "string", "lanvotec_facebook_prop_name");
        StringIds.category = id(context, "string", "lanvotec_facebook_prop_category");
        StringIds.region = id(context, "string", "lanvotec_facebook_prop_region");
        StringIds.version = id(context, "string", "lanvotec_facebook_prop_version");
        StringIds.disabledFeatures = id(context, "string", "lanvotec_facebook_prop_disable_features");
        StringIds.imageType = id(context, "string", "lanvotec_facebook_prop_sharetype_image");
        StringIds.imagePathType = id(context, "string", "lanvotec_facebook_prop_sharetype_imagepath");
        StringIds.notInstalledDescription = id(context, "string", "lanvotec_facebook_error_app_unavailable");
        StringIds.notInstalledReason = id(context, "string", "lanvotec_facebook_error_not_install_app");
        StringIds.notInstalledSuggestion = id(context, "string", "lanvotec_facebook_error_install_app");
        StringIds.networkDescription = id(context, "string", "lanvotec_facebook_error_network_unavailable");
        StringIds.networkReason = id(context, "string", "lanvotec_facebook_error_network_not_inline");
        StringIds.networkSuggestion = id(context, "string", "lanvotec_facebook_error_network_set");
        StringIds.missMetadataDescription = id(context, "string", "lanvotec_facebook_error_description_miss_metadata");
        StringIds.missMetadataReason = id(context, "string", "lanvotec_facebook_error_failureReason_miss_metadata");
        StringIds.missMetadataSuggestion = id(context, "string", "lanvotec_facebook_suggestion_miss_metadata");
        StringIds.missActivityDescription = id(context, "string", "lanvotec_facebook_error_description_miss_activity");
        StringIds.missActivityReason = id(context, "string", "lanvotec_facebook_error_failureReason_miss_activity");
        StringIds.missActivitySuggestion = id(context, "string", "lanvotec_facebook_suggestion_miss_activity");
        StringIds.missAccessTokenReason = id(context, "string", "lanvotec_facebook_failureReason_miss_accesstoken");
        StringIds.missUserReason = id(context, "string", "lanvotec_facebook_failureReason_miss_user");
        // These three are looked up as array, drawable and integer, so each name must exist under
        // exactly that type, or the field stays zero.
        ArrayIds.shareableTargets = id(context, "array", "lanvotec_facebook_shareable_targets");
        DrawableIds.iconMedium = id(context, "drawable", "lanvotec_sns_icon_facebook_m");
        IntegerIds.priority = id(context, "integer", "lanvotec_facebook_prop_priority");
    }

    private static int id(Context context, String type, String name) {
        // getIdentifier takes name, type and package in that order, the reverse of this helper's
        // type-then-name parameters.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
