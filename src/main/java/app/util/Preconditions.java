/*
 * Null check that throws NullPointerException with a message built by format. format replaces each
 * "%s" in the template with the next argument and appends any leftover arguments in brackets.
 */
package app.util;

import androidx.annotation.Nullable;

public final class Preconditions {

    public static <T> T checkNotNull(T reference,
                                     @Nullable String errorMessageTemplate, @Nullable Object... errorMessageArgs) {
        if (reference == null) {
            throw new NullPointerException(format(errorMessageTemplate, errorMessageArgs));
        }
        return reference;
    }

    static String format(String template, @Nullable Object... args) {
        // A null template becomes the text "null".
        template = String.valueOf(template);
        // The initial capacity allows about 16 characters per argument.
        StringBuilder builder = new StringBuilder(template.length() + (16 * args.length));
        int templateStart = 0;
        int i = 0;
        while (i < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            // Stops when the template has no more placeholders. The rest of the template is
            // appended after the loop.
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template.substring(templateStart, placeholderStart));
            builder.append(args[i++]);
            templateStart = placeholderStart + 2;
        }
        builder.append(template.substring(templateStart));

        // Leftover arguments are listed at the end: template "a %s" with arguments 1, 2, 3 gives
        // "a 1 [2, 3]".
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i++]);
            while (i < args.length) {
                builder.append(", ").append(args[i++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }

}
