package setup;

import android.content.Context;

import java.io.File;

/**
 * STAND-IN. The real class decodes the encrypted seed bundle assets/preseed.zip.enc into the seed
 * root. That bundle is not decoded here and no asset takes its place, so this does nothing: the
 * seed import then takes whatever .jar/.jad files already lie in the root's seed_jars folder.
 */
public final class SeedDecryptor {
    public static void decrypt(Context context, File root) {
    }
}
