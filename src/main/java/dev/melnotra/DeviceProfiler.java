/*
 * Picks a graphics profile for the device and pushes it into the launcher's JSON config, the
 * engine command line and several XML files under the game directory. detectOptimalProfile reads
 * total RAM, core count, chip identifier strings and, on newer Android, the thermal state, then
 * returns one of four tiers as an immutable GraphicsProfile. createConfigJson copies part of that
 * profile into a JSONObject. writeSettingsXml patches settings.xml from it and then calls
 * tuneGameConfig and tuneFrontendUi. Every method is static and no mutable state is kept, so each
 * RAM query calls the system service again. File and service errors are logged and swallowed
 * rather than thrown.
 */
package dev.melnotra;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;


import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

import org.json.JSONObject;

/**
 * DeviceProfiler automatically detects the hardware specifications of the mobile phone
 * (RAM, CPU Cores, SoC) and calculates an optimal graphics profile for pre-loading
 * inside the launcher config JSON and engine settings.xml.
 */
public final class DeviceProfiler {
    private static final String TAG = "DeviceProfiler";

    /**
     * Fallback base document for writeSettingsXml. It is used only when neither the user
     * settings.xml nor the default data copy exists with more than 500 bytes. Most of its values
     * are then overwritten by the regex patching, so changing a value here changes the result only
     * for tags that patching leaves alone.
     */
    public static final String DEFAULT_MOBILE_SETTINGS_XML =
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n\n" +
            "<Settings>\n" +
            "  <version value=\"27\" />\n" +
            "  <configSource>SMC_AUTO</configSource>\n" +
            "  <graphics>\n" +
            "    <Tessellation value=\"0\" />\n" +
            "    <LodScale value=\"0.000000\" />\n" +
            "    <PedLodBias value=\"0.000000\" />\n" +
            "    <VehicleLodBias value=\"0.000000\" />\n" +
            "    <ShadowQuality value=\"1\" />\n" +
            "    <ReflectionQuality value=\"0\" />\n" +
            "    <ReflectionMSAA value=\"0\" />\n" +
            "    <SSAO value=\"false\" />\n" +
            "    <AnisotropicFiltering value=\"0\" />\n" +
            "    <MSAA value=\"0\" />\n" +
            "    <MSAAFragments value=\"0\" />\n" +
            "    <MSAAQuality value=\"0\" />\n" +
            "    <SamplingMode value=\"0\" />\n" +
            "    <TextureQuality value=\"0\" />\n" +
            "    <ParticleQuality value=\"0\" />\n" +
            "    <WaterQuality value=\"0\" />\n" +
            "    <GrassQuality value=\"0\" />\n" +
            "    <ShaderQuality value=\"1\" />\n" +
            "    <Shadow_SoftShadows value=\"0\" />\n" +
            "    <UltraShadows_Enabled value=\"false\" />\n" +
            "    <Shadow_ParticleShadows value=\"false\" />\n" +
            "    <Shadow_Distance value=\"0.500000\" />\n" +
            "    <Shadow_LongShadows value=\"false\" />\n" +
            "    <Shadow_SplitZStart value=\"0.930000\" />\n" +
            "    <Shadow_SplitZEnd value=\"0.890000\" />\n" +
            "    <Shadow_aircraftExpWeight value=\"0.990000\" />\n" +
            "    <Shadow_DisableScreenSizeCheck value=\"false\" />\n" +
            "    <Reflection_MipBlur value=\"false\" />\n" +
            "    <FXAA_Enabled value=\"false\" />\n" +
            "    <TXAA_Enabled value=\"false\" />\n" +
            "    <Lighting_FogVolumes value=\"false\" />\n" +
            "    <Shader_SSA value=\"false\" />\n" +
            "    <DX_Version value=\"2\" />\n" +
            "    <CityDensity value=\"0.000000\" />\n" +
            "    <PedVarietyMultiplier value=\"0.000000\" />\n" +
            "    <VehicleVarietyMultiplier value=\"0.000000\" />\n" +
            "    <PostFX value=\"0\" />\n" +
            "    <DoF value=\"false\" />\n" +
            "    <HdStreamingInFlight value=\"false\" />\n" +
            "    <MaxLodScale value=\"0.000000\" />\n" +
            "    <MotionBlurStrength value=\"0.000000\" />\n" +
            "  </graphics>\n" +
            "  <system>\n" +
            "    <numBytesPerReplayBlock value=\"0\" />\n" +
            "    <numReplayBlocks value=\"0\" />\n" +
            "    <maxSizeOfStreamingReplay value=\"0\" />\n" +
            "    <maxFileStoreSize value=\"65536\" />\n" +
            "  </system>\n" +
            "  <audio>\n" +
            "    <Audio3d value=\"false\" />\n" +
            "  </audio>\n" +
            "  <video>\n" +
            "    <AdapterIndex value=\"0\" />\n" +
            "    <OutputIndex value=\"0\" />\n" +
            "    <ScreenWidth value=\"1280\" />\n" +
            "    <ScreenHeight value=\"720\" />\n" +
            "    <RefreshRate value=\"60\" />\n" +
            "    <Windowed value=\"1\" />\n" +
            "    <VSync value=\"0\" />\n" +
            "    <Stereo value=\"0\" />\n" +
            "    <Convergence value=\"0.100000\" />\n" +
            "    <Separation value=\"1.000000\" />\n" +
            "    <PauseOnFocusLoss value=\"1\" />\n" +
            "    <AspectRatio value=\"0\" />\n" +
            "  </video>\n" +
            "  <VideoCardDescription>N</VideoCardDescription>\n" +
            "</Settings>\n";

    /**
     * The description strings are plain labels. Only the tier itself is read by the rest of the
     * code, in the GraphicsProfile constructor, getShortLabel and writeSettingsXml.
     */
    public enum ProfileTier {
        BATTERY_SAVER("Battery Saver / Entry (540p 30FPS)"),
        BALANCED_MID("Balanced Mid-Range (700p 30FPS)"),
        HIGH_PERFORMANCE("High Performance (860p 60FPS)"),
        ULTRA_FLAGSHIP("Ultra Flagship (1080p 60FPS)");

        public final String description;

        ProfileTier(String description) {
            this.description = description;
        }
    }

    /**
     * Immutable carrier for one chosen profile. The string quality fields hold words such as
     * "Normal", "Medium", "High", "Very High" or "Disabled". writeSettingsXml maps these words to
     * numbers, and it treats any spelling it does not recognise as the lowest level.
     */
    public static final class GraphicsProfile {
        public final ProfileTier tier;
        public final float scale;
        public final boolean phoneGraphics;
        public final boolean phoneLod;
        public final int fpsLimit;
        public final int androidHeapGb;
        public final String textureQuality;
        public final String shadowQuality;
        public final String reflectionQuality;
        public final String waterQuality;
        public final String grassQuality;
        public final String shaderQuality;
        public final String tessellation;
        public final boolean ssao;
        public final float lodScale;
        public final float pedLodBias;
        public final float vehicleLodBias;

        // Derives the quality strings, SSAO and LOD scale from the tier; the two int arguments are not used
        public GraphicsProfile(ProfileTier tier, float scale, boolean phoneGraphics, boolean phoneLod, int fpsLimit, int androidHeapGb,
                int ignoredFirst, int ignoredSecond, float pedLodBias, float vehicleLodBias) {
            // Worked example for HIGH_PERFORMANCE: texture "Normal", shadow and reflection
            // "Medium", water, grass and shader "High", tessellation "Disabled", SSAO false, and
            // lodScale 0.7. BALANCED_MID gives lodScale 0.4 and BATTERY_SAVER gives 0.0 with
            // "Normal" water, grass and shader. detectOptimalProfile calls the explicit
            // constructor instead, so its profiles do not take these derived values.
            this(
                tier,
                scale,
                phoneGraphics,
                phoneLod,
                fpsLimit,
                androidHeapGb,
                tier == ProfileTier.ULTRA_FLAGSHIP ? "High" : "Normal",
                tier == ProfileTier.ULTRA_FLAGSHIP ? "High" : (tier == ProfileTier.HIGH_PERFORMANCE ? "Medium" : "Normal"),
                tier == ProfileTier.ULTRA_FLAGSHIP ? "High" : (tier == ProfileTier.HIGH_PERFORMANCE ? "Medium" : "Normal"),
                tier == ProfileTier.BATTERY_SAVER ? "Normal" : "High",
                tier == ProfileTier.BATTERY_SAVER ? "Normal" : "High",
                tier == ProfileTier.BATTERY_SAVER ? "Normal" : "High",
                tier == ProfileTier.ULTRA_FLAGSHIP ? "Medium" : "Disabled",
                tier == ProfileTier.ULTRA_FLAGSHIP,
                tier == ProfileTier.ULTRA_FLAGSHIP ? 1.0f : (tier == ProfileTier.HIGH_PERFORMANCE ? 0.7f : (tier == ProfileTier.BALANCED_MID ? 0.4f : 0.0f)),
                pedLodBias,
                vehicleLodBias
            );
        }

        public GraphicsProfile(
                ProfileTier tier,
                float scale,
                boolean phoneGraphics,
                boolean phoneLod,
                int fpsLimit,
                int androidHeapGb,
                String textureQuality,
                String shadowQuality,
                String reflectionQuality,
                String waterQuality,
                String grassQuality,
                String shaderQuality,
                String tessellation,
                boolean ssao,
                float lodScale,
                float pedLodBias,
                float vehicleLodBias) {
            this.tier = tier;
            this.scale = scale;
            this.phoneGraphics = phoneGraphics;
            this.phoneLod = phoneLod;
            this.fpsLimit = fpsLimit;
            this.androidHeapGb = androidHeapGb;
            this.textureQuality = textureQuality;
            this.shadowQuality = shadowQuality;
            this.reflectionQuality = reflectionQuality;
            this.waterQuality = waterQuality;
            this.grassQuality = grassQuality;
            this.shaderQuality = shaderQuality;
            this.tessellation = tessellation;
            this.ssao = ssao;
            this.lodScale = lodScale;
            this.pedLodBias = pedLodBias;
            this.vehicleLodBias = vehicleLodBias;
        }

        public String getShortLabel() {
            // The default branch is reached by no current constant. A null tier throws a
            // NullPointerException from the switch itself before any branch runs.
            switch (tier) {
                case BATTERY_SAVER: return "540p Saver";
                case BALANCED_MID: return "700p Balanced";
                case HIGH_PERFORMANCE: return "860p High";
                case ULTRA_FLAGSHIP: return "1080p Ultra";
                default: return "Adaptive";
            }
        }
    }

    /**
     * Returns the physical total RAM of the device in Gigabytes (rounded, at least 1).
     */
    public static long getTotalRamGb(Context context) {
        try {
            // Any failure, or a missing service, ends in the fixed 4 GB fallback below. Callers
            // therefore always get a usable number and never an error.
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                
                // totalMem returns bytes, divide by 1024^3 to get Gigabytes
                double totalGb = (double) memoryInfo.totalMem / (1024.0 * 1024.0 * 1024.0);
                // Rounds to the nearest whole GiB, not down. For example, 7.6e9 bytes is about
                // 7.08 GiB and gives 7, while 5.6 GiB gives 6. The max keeps a tiny report from
                // yielding 0.
                return Math.max(1, Math.round(totalGb));
            }
        } catch (Exception e) {
            Log.w(TAG, "Failed to get total RAM", e);
        }
        return 4; // Default fallback
    }

    public static int getOptimalMsaaLimit(final Context context, final float scale) {
        final long totalRam = getTotalRamGb(context);
        // Two reads are allowed only when RAM is above 6 GB and the scale is above 0.7. For
        // example, 8 GB at scale 0.8 gives 2, while 8 GB at scale 0.65 or 6 GB at any scale gives
        // 1.
        if (totalRam <= 6 || scale <= 0.7f) return 1;
        return 2;
    }

    /**
     * Clamps the requested heap size dynamically to guarantee physical RAM is not exhausted.
     */
    public static int clampHeapForDevice(final Context context, final int requestedGb) {
        final long totalGb = getTotalRamGb(context);
        // typicalUsageGb matters only above 8 GB, because safeMaxGb is fixed at 3 for 8 GB or
        // less.
        final long typicalUsageGb = (totalGb <= 6L) ? 2L : 3L;
        // Example: with 12 GB, safeMax is max(3, 12 - 3) = 9. With 6 GB it is 3.
        final long safeMaxGb = (totalGb <= 8L) ? 3L : Math.max(3L, totalGb - typicalUsageGb);
        final int clamped = (int) Math.min(requestedGb, safeMaxGb);
        // The final result always lies between 3 and 8, even when the request is smaller. A
        // request of 2 on a 12 GB device becomes 3, and a request of 10 on a 16 GB device (safe
        // max 13) becomes 8.
        final int resolved = Math.max(3, Math.min(clamped, 8));
        // Only a changed value is logged. For example, a request of 4 on a 6 GB device resolves to
        // 3 and logs.
        if (resolved != requestedGb) {
            Log.i(TAG, "Heap clamped for device stability: requested " + requestedGb
                + "GB -> clamped to " + resolved + "GB (Total RAM: " + totalGb
                + "GB, Safe Max: " + safeMaxGb + "GB)");
        }
        return resolved;
    }

    public static boolean isSamsungDevice() {
        // Locale.ROOT keeps lowercasing independent of the user's locale. Null build fields become
        // empty strings, so contains simply returns false for them.
        final String brand = Build.BRAND != null ? Build.BRAND.toLowerCase(Locale.ROOT) : "";
        final String manufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER.toLowerCase(Locale.ROOT) : "";
        return brand.contains("samsung") || manufacturer.contains("samsung");
    }

    public static boolean shouldEnableBcHalf(final Context context) {
        final long totalGb = getTotalRamGb(context);
        // True only when isMaliDevice matches and rounded RAM is 6 GB or less. isMaliDevice may
        // probe vendor files, so this call is not free.
        return isMaliDevice() && totalGb <= 6L;
    }

    public static void tuneGameConfig(final File gameDir) {
        try {
            File gameConfig = new File(gameDir, "data/common/data/gameconfig.xml");
            // A missing file, or one of 1000 bytes or fewer, is left untouched without logging.
            if (!gameConfig.exists() || gameConfig.length() <= 1000) return;
            
            String content = new String(java.nio.file.Files.readAllBytes(gameConfig.toPath()), StandardCharsets.UTF_8);
            boolean changed = false;
            
            // 1. Tuning DrawableStore
            String patternDrawable = "(?s)(<PoolName>DrawableStore</PoolName>\\s*<PoolSize value=\")(\\d+)(\"/>)";
            // Java reads only as many digits after $ as form an existing group. With three groups,
            // "$158200$3" means group 1, the literal 58200, then group 3. The later replacements
            // follow the same form, for example "$1150$3" means group 1 plus 150. Every matching
            // pool entry in the file is rewritten, not only the first.
            String newContent = content.replaceAll(patternDrawable, "$158200$3");
            // Comparing before and after records whether any edit happened. The file is rewritten
            // only when something actually changed.
            if (!newContent.equals(content)) {
                content = newContent;
                changed = true;
            }
            
            // 2. Tuning the remaining pool sizes
            String patternBuilding = "(?s)(<PoolName>Building</PoolName>\\s*<PoolSize value=\")(\\d+)(\"/>)";
            newContent = content.replaceAll(patternBuilding, "$155000$3");
            if (!newContent.equals(content)) {
                content = newContent;
                changed = true;
            }
            
            String patternArchetypePooledMap = "(?s)(<PoolName>fwArchetypePooledMap</PoolName>\\s*<PoolSize value=\")(\\d+)(\"/>)";
            newContent = content.replaceAll(patternArchetypePooledMap, "$162000$3");
            if (!newContent.equals(content)) {
                content = newContent;
                changed = true;
            }

            String patternInstanceBuffer = "(?s)(<PoolName>InstanceBuffer</PoolName>\\s*<PoolSize value=\")(\\d+)(\"/>)";
            newContent = content.replaceAll(patternInstanceBuffer, "$120000$3");
            if (!newContent.equals(content)) {
                content = newContent;
                changed = true;
            }
            
            String patternTxdStore = "(?s)(<PoolName>TxdStore</PoolName>\\s*<PoolSize value=\")(\\d+)(\"/>)";
            newContent = content.replaceAll(patternTxdStore, "$138900$3");
            if (!newContent.equals(content)) {
                content = newContent;
                changed = true;
            }
            
            String patternFragmentStore = "(?s)(<PoolName>FragmentStore</PoolName>\\s*<PoolSize value=\")(\\d+)(\"/>)";
            newContent = content.replaceAll(patternFragmentStore, "$116000$3");
            if (!newContent.equals(content)) {
                content = newContent;
                changed = true;
            }
            
            String patternMetaDataStore = "(?s)(<PoolName>MetaDataStore</PoolName>\\s*<PoolSize value=\")(\\d+)(\"/>)";
            newContent = content.replaceAll(patternMetaDataStore, "$15000$3");
            if (!newContent.equals(content)) {
                content = newContent;
                changed = true;
            }
            
            String patternVehicles = "(?s)(<PoolName>Vehicles</PoolName>\\s*<PoolSize value=\")(\\d+)(\"/>)";
            newContent = content.replaceAll(patternVehicles, "$1150$3");
            if (!newContent.equals(content)) {
                content = newContent;
                changed = true;
            }
            
            String patternVehicleStruct = "(?s)(<PoolName>VehicleStruct</PoolName>\\s*<PoolSize value=\")(\\d+)(\"/>)";
            newContent = content.replaceAll(patternVehicleStruct, "$1180$3");
            if (!newContent.equals(content)) {
                content = newContent;
                changed = true;
            }
            
            // 3. Pedestrian & Vehicle Density limits
            newContent = content.replaceAll("<VehicleUpperLimit value=\"\\d+\"/>", "<VehicleUpperLimit value=\"18\"/>");
            if (!newContent.equals(content)) {
                content = newContent;
                changed = true;
            }
            
            // These density and cull patterns match only the exact form value="N"/> with no space
            // before the slash. Tags written in any other form stay as they are.
            newContent = content.replaceAll("<VehicleParkedUpperLimit value=\"\\d+\"/>", "<VehicleParkedUpperLimit value=\"14\"/>");
            if (!newContent.equals(content)) {
                content = newContent;
                changed = true;
            }

            newContent = content.replaceAll("<MaxTotalPeds value=\"\\d+\"/>", "<MaxTotalPeds value=\"40\"/>");
            if (!newContent.equals(content)) {
                content = newContent;
                changed = true;
            }

            // 4. Cull Ranges
            newContent = content.replaceAll("<PlayersRoadScanDistance value=\"\\d+\"/>", "<PlayersRoadScanDistance value=\"160\"/>");
            if (!newContent.equals(content)) {
                content = newContent;
                changed = true;
            }
            
            newContent = content.replaceAll("<VehicleMaxCreationDistance value=\"\\d+\"/>", "<VehicleMaxCreationDistance value=\"130\"/>");
            if (!newContent.equals(content)) {
                content = newContent;
                changed = true;
            }
            
            newContent = content.replaceAll("<VehicleCullRange value=\"\\d+\"/>", "<VehicleCullRange value=\"150\"/>");
            if (!newContent.equals(content)) {
                content = newContent;
                changed = true;
            }

            // The file is rewritten in place rather than through a temporary file. Any exception
            // up to this point leaves the original content on disk.
            if (changed) {
                try (FileOutputStream fos = new FileOutputStream(gameConfig)) {
                    fos.write(content.getBytes(StandardCharsets.UTF_8));
                }
                Log.i(TAG, "Successfully auto-tuned gameconfig.xml for mobile memory stability");
            }
        } catch (Exception e) {
            Log.w(TAG, "Could not tune gameconfig.xml (non-critical)", e);
        }
    }

    public static GraphicsProfile detectOptimalProfile(final Context context) {
        long ramGb = getTotalRamGb(context);
        int cores = getCpuCoreCount();
        // Identifier strings are lowercased once here so that every contains check below is
        // case-insensitive.
        String socModel = getSocModel().toLowerCase(Locale.ROOT);
        String hardware = (Build.HARDWARE != null ? Build.HARDWARE : "").toLowerCase(Locale.ROOT);
        String board = (Build.BOARD != null ? Build.BOARD : "").toLowerCase(Locale.ROOT);
        String model = (Build.MODEL != null ? Build.MODEL : "").toLowerCase(Locale.ROOT);

        Log.i(TAG, "Hardware Detected: RAM=" + ramGb + "GB, Cores=" + cores + ", SoC=" + socModel + ", HW=" + hardware + ", Model=" + model);

        // 1. THERMAL AWARE DYNAMIC OVERRIDE:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // getCurrentThermalStatus exists only from API 29, hence the version guard. An
            // exception here is ignored and detection continues with the hardware checks. A status
            // of SEVERE or worse returns a BATTERY_SAVER profile with a 3 GB heap, one below the
            // other tiers.
            try {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (pm != null && pm.getCurrentThermalStatus() >= PowerManager.THERMAL_STATUS_SEVERE) {
                    Log.w(TAG, "Device is under severe thermal throttling: Auto-selecting BATTERY_SAVER (540p) to cool GPU");
                    return new GraphicsProfile(ProfileTier.BATTERY_SAVER, 0.5f, true, true, 30, 3, "Normal", "Normal", "Normal", "Normal", "Normal", "Normal", "Disabled", false, 0.0f, 0.0f, 0.0f);
                }
            } catch (Exception ignored) {}
        }

        // SoC, hardware and board identifiers are matched together
        String chipInfo = socModel + " " + hardware + " " + board;

        // chipInfo joins the SoC model, hardware and board strings, so a token may match in any of
        // them. The device model string is not part of this join. Both RAM and a chip token are
        // required, so a 12 GB device with an unlisted chip falls through to the checks below.
        boolean isUltraFlagship = (ramGb >= 12) && (
            chipInfo.contains("sm8550") || chipInfo.contains("sm8650") || chipInfo.contains("sm8750") || chipInfo.contains("kalama") || chipInfo.contains("pineapple") || chipInfo.contains("sun") ||
            chipInfo.contains("dimensity 9300") || chipInfo.contains("mt6989") || chipInfo.contains("dimensity 9400") || chipInfo.contains("mt6991")
        );

        if (isUltraFlagship) {
            Log.i(TAG, "Auto-selected Profile: ULTRA_FLAGSHIP (1080p 60FPS Sustained Thermal LOD)");
            // This profile sets its fields explicitly and keeps lodScale at 0.0, unlike the
            // derived constructor, which would give ultra tiers 1.0.
            return new GraphicsProfile(ProfileTier.ULTRA_FLAGSHIP, 1.0f, true, true, 60, 4, "High", "Normal", "Normal", "High", "Normal", "High", "Disabled", false, 0.0f, 0.0f, 0.0f);
        }

        // This check is reached only when the ultra check failed. That can mean less than 12 GB
        // with an ultra chip, or any of the longer chip list with at least 8 GB.
        boolean isHighPerformance = (ramGb >= 8) && (
            chipInfo.contains("sm8350") || chipInfo.contains("sm8450") || chipInfo.contains("sm8475") || chipInfo.contains("sm8550") || chipInfo.contains("sm8635") || chipInfo.contains("sm8650") || chipInfo.contains("sm8750") ||
            chipInfo.contains("sm7475") || chipInfo.contains("sm7675") || chipInfo.contains("7+gen2") || chipInfo.contains("7+gen3") ||
            chipInfo.contains("lahaina") || chipInfo.contains("taro") || chipInfo.contains("kalama") || chipInfo.contains("pineapple") || chipInfo.contains("sun") ||
            chipInfo.contains("dimensity 8100") || chipInfo.contains("dimensity 8200") || chipInfo.contains("dimensity 8300") || chipInfo.contains("dimensity 8400") ||
            chipInfo.contains("dimensity 9000") || chipInfo.contains("dimensity 9200") || chipInfo.contains("dimensity 9300") || chipInfo.contains("dimensity 9400") ||
            chipInfo.contains("mt6895") || chipInfo.contains("mt6896") || chipInfo.contains("mt6897") || chipInfo.contains("mt6983") || chipInfo.contains("mt6985") || chipInfo.contains("mt6989") || chipInfo.contains("mt6991") ||
            chipInfo.contains("s5e9925") || chipInfo.contains("s5e9945") || chipInfo.contains("s5e9955") || chipInfo.contains("exynos 2200") || chipInfo.contains("exynos 2400") ||
            chipInfo.contains("gs101") || chipInfo.contains("gs201") || chipInfo.contains("zuma") || chipInfo.contains("tensor")
        );

        if (isHighPerformance) {
            Log.i(TAG, "Auto-selected Profile: HIGH_PERFORMANCE (860p 60FPS Mobile LOD)");
            return new GraphicsProfile(ProfileTier.HIGH_PERFORMANCE, 0.8f, true, true, 60, 4, "Normal", "Normal", "Normal", "Normal", "Normal", "Normal", "Disabled", false, 0.0f, 0.0f, 0.0f);
        }

        // Example: 6 GB with 8 cores enters this branch, because 6 < 7. 7 GB with 8 cores does
        // not, since 7 is not below 7 and 8 cores is not below 8, so it reaches BALANCED_MID at
        // scale 0.65.
        if (ramGb < 8 && (ramGb < 7 || cores < 8)) {
            // Apart from the chip and model tokens, this is true for any device of 6 GB or less
            // that has 8 or more cores or at least 5 GB. For example, 6 GB with 8 cores qualifies,
            // but 4 GB with 4 cores and none of the tokens does not.
            final boolean mediaTek6GbMali = ramGb <= 6 && (
                socModel.contains("mt6877") ||
                hardware.contains("mt6877") ||
                board.contains("mt6877") ||
                model.contains("a346") ||
                cores >= 8 ||
                ramGb >= 5
            );
            // This case keeps the BALANCED_MID tier but uses scale 0.5, the same scale as
            // BATTERY_SAVER.
            if (mediaTek6GbMali) {
                Log.i(TAG, "Auto-selected Profile: BALANCED_6GB (540p Base + TAAU 1080p Reconstruction, 4GB Heap, Low Memory Guard)");
                return new GraphicsProfile(ProfileTier.BALANCED_MID, 0.5f, true, true, 30, 4, "Normal", "Normal", "Normal", "Normal", "Normal", "Normal", "Disabled", false, 0.0f, 0.0f, 0.0f);
            }
            Log.i(TAG, "Auto-selected Profile: BATTERY_SAVER (540p 30FPS 4GB Heap)");
            return new GraphicsProfile(ProfileTier.BATTERY_SAVER, 0.5f, true, true, 30, 4, "Normal", "Normal", "Normal", "Normal", "Normal", "Normal", "Disabled", false, 0.0f, 0.0f, 0.0f);
        }

        // Reached by every device that fails the earlier checks. This includes 8 GB or more with
        // an unrecognised chip, and 7 GB devices with at least 8 cores.
        Log.i(TAG, "Auto-selected Profile: BALANCED_MID (700p 30FPS 4GB Heap for 8GB RAM)");
        return new GraphicsProfile(ProfileTier.BALANCED_MID, 0.65f, true, true, 30, 4, "Normal", "Normal", "Normal", "Normal", "Normal", "Normal", "Disabled", false, 0.0f, 0.0f, 0.0f);
    }

    /**
     * Returns available physical memory in Megabytes.
     */
    public static long getAvailableMemoryMb(final Context context) {
        try {
            final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                final ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(info);
                // Integer division truncates, so 1.9 MiB of free memory reports as 1. The 2048
                // fallback below is returned when the service is missing or the call throws.
                return info.availMem / (1024L * 1024L);
            }
        } catch (Exception ignored) {}
        return 2048L;
    }

    /**
     * Returns the CPU core count available to the runtime.
     */
    public static int getCpuCoreCount() {
        // This reports processors available to the runtime at this moment, which can be fewer than
        // the physical cores.
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Returns the SoC chipset model if available, otherwise fallback.
     */
    public static String getSocModel() {
        // Build.SOC_MODEL exists only from API 31. Before that, and when it is null, empty or
        // "unknown" in any case, the hardware string is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            final String soc = Build.SOC_MODEL;
            if (soc != null && !soc.equalsIgnoreCase("unknown") && !soc.isEmpty()) {
                return soc;
            }
        }
        // The result may keep its original case. Every caller in this class lowercases it before
        // matching.
        return Build.HARDWARE != null ? Build.HARDWARE : "Unknown";
    }

    /**
     * Physically safe Java heap Gigabytes limit for the device total RAM.
     */
    public static int getSafeMaxHeapGb(final Context context) {
        // Rounded RAM below 6 and up to 8 both give 4, so the first test does not change the
        // result. For example, 8 GB gives 4 and 12 GB gives 5.
        final long totalGb = getTotalRamGb(context);
        if (totalGb < 6) return 4;
        if (totalGb <= 8) return 4;
        return 5;
    }

    public static boolean isAdrenoDevice() {
        // Cheap string tests come first, and || short-circuits. The vendor library paths are
        // checked on the filesystem only when no identifier token matches.
        String socModel = getSocModel().toLowerCase(Locale.ROOT);
        String hw = (Build.HARDWARE != null ? Build.HARDWARE : "").toLowerCase(Locale.ROOT);
        String board = (Build.BOARD != null ? Build.BOARD : "").toLowerCase(Locale.ROOT);
        return socModel.contains("qcom") || socModel.contains("sm8") || socModel.contains("sm7") || socModel.contains("sm6") || socModel.contains("sdm") || socModel.contains("lahaina") || socModel.contains("taro") || socModel.contains("kalama") || socModel.contains("pineapple") || socModel.contains("sun") ||
               hw.contains("qcom") || hw.contains("qualcomm") || hw.contains("snapdragon") || board.contains("qcom") ||
               new java.io.File("/vendor/lib64/hw/vulkan.adreno.so").exists() ||
               new java.io.File("/vendor/lib64/libadreno_utils.so").exists() ||
               new java.io.File("/vendor/lib/hw/vulkan.adreno.so").exists();
    }

    public static boolean isMaliDevice() {
        String socModel = getSocModel().toLowerCase(Locale.ROOT);
        String hw = (Build.HARDWARE != null ? Build.HARDWARE : "").toLowerCase(Locale.ROOT);
        String board = (Build.BOARD != null ? Build.BOARD : "").toLowerCase(Locale.ROOT);
        // The "mt" token is a plain substring test on each identifier. As in isAdrenoDevice, the
        // file probes run only when every string test fails.
        return socModel.contains("mt") || socModel.contains("dimensity") || socModel.contains("helio") ||
               hw.contains("mt") || hw.contains("mali") || board.contains("mt") ||
               new java.io.File("/vendor/lib64/hw/vulkan.mali.so").exists() ||
               new java.io.File("/vendor/lib64/libarm_mali_config_sysprops.so").exists() ||
               new java.io.File("/vendor/lib64/arm.mali.platform-V2-ndk.so").exists();
    }

    /**
     * Synchronizes the engine settings.xml with the specified GraphicsProfile while disabling
     * replays, using the default screen resolution.
     */
    public static void writeSettingsXml(final File gameDir, final GraphicsProfile profile) {
        // Passing 0 for both sizes makes writeSettingsXml use its default 1638x756 resolution.
        writeSettingsXml(gameDir, profile, 0, 0);
    }

    /**
     * Returns the engine command line arguments tuned for the device's RAM, joined by spaces.
     */
    public static String getTunedEngineArgs(final boolean sandboxMode, final boolean multiplayerMode) {
        // A null context makes the list builder skip its RAM-based flags.
        return getTunedEngineArgs(sandboxMode, multiplayerMode, null);
    }

    public static String getTunedEngineArgs(final boolean sandboxMode, final boolean multiplayerMode, final Context context) {
        final java.util.List<String> args = getTunedEngineArgsList(sandboxMode, multiplayerMode, context);
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < args.size(); i++) {
            sb.append(args.get(i));
            // The separator is skipped after the last element, so no trailing space is left. For
            // example, ["a","b"] gives "a b".
            if (i != args.size() - 1) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    public static java.util.List<String> getTunedEngineArgsList(final boolean sandboxMode, final boolean multiplayerMode) {
        return getTunedEngineArgsList(sandboxMode, multiplayerMode, null);
    }

    /**
     * The order is fixed: base flags first, then low-RAM flags, then the network flag, then the
     * optional sandbox flag. The returned ArrayList is new and mutable on each call.
     */
    public static java.util.List<String> getTunedEngineArgsList(final boolean sandboxMode, final boolean multiplayerMode, final Context context) {
        final java.util.List<String> args = new java.util.ArrayList<>();
        args.add("-FrameQueueLimit=2");
        args.add("-fastscriptcore");
        args.add("-nodefrag");
        args.add("-nodisplaycalibration");
        
        // Disable the debug pad
        args.add("-disableDebugPadButtons");
        args.add("-disallowdebugpad");
        
        // Disable Social Club
        args.add("-noSocialClub");
        
        // Lower script and replay logging to warnings only
        args.add("-Script_all=warning");
        args.add("-replay_all=warning");

        // With a context, a rounded RAM of 6 GB or less adds five memory and density restriction
        // flags. Without a context, nothing is added here.
        if (context != null) {
            final long totalRamGb = getTotalRamGb(context);
            if (totalRamGb <= 6) {
                args.add("-memrestrict");
                args.add("-percentvidmem=60");
                args.add("-cityDensity=0.0");
                args.add("-pedVariety=0");
                args.add("-vehicleVariety=0");
            }
        }
        
        // Exactly one of the two network flags is always present.
        if (!multiplayerMode) {
            args.add("-nonetwork");
        } else {
            args.add("-mpavailable");
        }

        if (sandboxMode) {
            args.add("-sandbox");
        }
        return args;
    }

    public static void tuneFrontendUi(final File gameDir) {
        try {
            // Check primary data folder first, then fallback to game-root common folder
            final File[] candidates = new File[] {
                new File(gameDir, "data/common/data/ui/frontend.xml"),
                new File(gameDir, "common/data/ui/frontend.xml")
            };
            // Each candidate is processed independently, and the loop does not stop after the
            // first file it rewrites. Both files are patched when both exist and are large enough.
            // An exception on the first file skips the second, because the try surrounds the whole
            // loop.
            for (File frontendXml : candidates) {
                if (!frontendXml.exists() || frontendXml.length() <= 1000) continue;

                String content = new String(java.nio.file.Files.readAllBytes(frontendXml.toPath()), StandardCharsets.UTF_8);
                
                String oldSpacing = "sizeX=\"0.19890859375\"";
                String newSpacing = "sizeX=\"0.15000000000\"";
                
                // String.replace is a literal replacement, not a regex. It changes every
                // occurrence of that exact sizeX attribute.
                String fixedContent = content.replace(oldSpacing, newSpacing);

                // TOP-LEFT ANCHOR: force alignY="B" to alignY="T" for the minimap and bigmap entries
                fixedContent = fixedContent.replaceAll("(<data\\s+name=\"(?:minimap|minimap_mask|minimap_blur|bigmap|bigmap_mask|bigmap_blur)\"[^>]*?alignY=\")[Bb](\")", "$1T$2");

                // Overwrite minimap, mask and blur placement with fixed top-left coordinates
                fixedContent = fixedContent.replaceAll("<data\\s+name=\"minimap\"\\s+alignX=\"[^\"]*\"\\s+alignY=\"[^\"]*\"\\s+posX=\"[^\"]*\"\\s+posY=\"[^\"]*\"\\s+sizeX=\"[^\"]*\"\\s+sizeY=\"[^\"]*\"\\s*/>", 
                        "<data name=\"minimap\"           alignX=\"L\"\talignY=\"T\"\tposX=\"-0.0945\"\t\tposY=\"0.002\"\t\tsizeX=\"0.150\"\t\tsizeY=\"0.188888\" />");
                
                // Like the minimap pattern above, this matches only when the six attributes appear
                // in exactly this order with nothing between them. Otherwise the entry keeps its
                // old placement. The alignY pass just before it means a former "B" already reads
                // "T" here, though the replacement sets every value anyway.
                fixedContent = fixedContent.replaceAll("<data\\s+name=\"minimap_mask\"\\s+alignX=\"[^\"]*\"\\s+alignY=\"[^\"]*\"\\s+posX=\"[^\"]*\"\\s+posY=\"[^\"]*\"\\s+sizeX=\"[^\"]*\"\\s+sizeY=\"[^\"]*\"\\s*/>", 
                        "<data name=\"minimap_mask\"      alignX=\"L\"\talignY=\"T\"\tposX=\"-0.0700\"\t\tposY=\"0.002\" \t \tsizeX=\"0.111\"\t\tsizeY=\"0.159\" />");
                
                fixedContent = fixedContent.replaceAll("<data\\s+name=\"minimap_blur\"\\s+alignX=\"[^\"]*\"\\s+alignY=\"[^\"]*\"\\s+posX=\"[^\"]*\"\\s+posY=\"[^\"]*\"\\s+sizeX=\"[^\"]*\"\\s+sizeY=\"[^\"]*\"\\s*/>", 
                        "<data name=\"minimap_blur\"      alignX=\"L\"\talignY=\"T\"\tposX=\"-0.1200\"\t\tposY=\"-0.022\"\t\tsizeX=\"0.266\"\t\tsizeY=\"0.237\" />");

                // The file is rewritten only if some pattern changed it, in place with no
                // temporary file.
                if (!fixedContent.equals(content)) {
                    try (FileOutputStream fos = new FileOutputStream(frontendXml)) {
                        fos.write(fixedContent.getBytes(StandardCharsets.UTF_8));
                    }
                    Log.i(TAG, "Successfully auto-tuned " + frontendXml.getName() + " with Top-Left minimap anchor enforced");
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Could not tune frontend.xml (non-critical)", e);
        }
    }

    public static void writeSettingsXml(final File gameDir, final GraphicsProfile profile, final int surfaceWidth, final int surfaceHeight) {
        try {
            // A failed mkdirs is not checked here. The later temp-file write then throws and is
            // logged by the outer catch.
            final File settingsDir = new File(gameDir, "saves/userdata/Documents/Rockstar Games/GTA V");
            if (!settingsDir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                settingsDir.mkdirs();
            }
            final File settingsXml = new File(settingsDir, "settings.xml");
            File defaultSettings = new File(gameDir, "data/x64/data/settings.xml");
            
            String baseXml = null;
            // Source precedence is: the user's settings.xml, then the game's default copy, then
            // DEFAULT_MOBILE_SETTINGS_XML. A file of 500 bytes or fewer counts as absent.
            if (settingsXml.exists() && settingsXml.length() > 500) {
                baseXml = new String(java.nio.file.Files.readAllBytes(settingsXml.toPath()), StandardCharsets.UTF_8);
            } else if (defaultSettings.exists() && defaultSettings.length() > 500) {
                baseXml = new String(java.nio.file.Files.readAllBytes(defaultSettings.toPath()), StandardCharsets.UTF_8);
            }

            if (baseXml == null || baseXml.trim().isEmpty()) {
                baseXml = DEFAULT_MOBILE_SETTINGS_XML;
            }

            // Zero or negative surface sizes fall back to 1638x756 separately, so a call with
            // (1920, 0) writes 1920x756.
            final int safeWidth = surfaceWidth > 0 ? surfaceWidth : 1638;
            final int safeHeight = surfaceHeight > 0 ? surfaceHeight : 756;

            // Particle quality follows the tier only, not any profile field, so it is "High" only
            // for ULTRA_FLAGSHIP.
            final String safeParticles = profile.tier == ProfileTier.ULTRA_FLAGSHIP ? "High" : "Normal";
            // Example: "High" gives 1, "Very High" gives 2, and "Normal" or any other word gives
            // 0.
            final int textureVal = "High".equalsIgnoreCase(profile.textureQuality) ? 1 : ("Very High".equalsIgnoreCase(profile.textureQuality) ? 2 : 0);
            // Example: "Medium" gives 2 and "Normal" gives 1. In the patching below, ShadowQuality
            // is replaced only where the base has value="0", so an existing non-zero shadow
            // setting is kept.
            final int shadowVal = "Very High".equalsIgnoreCase(profile.shadowQuality) ? 3 : ("High".equalsIgnoreCase(profile.shadowQuality) || "Medium".equalsIgnoreCase(profile.shadowQuality) ? 2 : 1);
            final int reflectionVal = "High".equalsIgnoreCase(profile.reflectionQuality) ? 1 : 0;
            final int waterVal = "High".equalsIgnoreCase(profile.waterQuality) ? 1 : 0;
            final int grassVal = "High".equalsIgnoreCase(profile.grassQuality) ? 1 : 0;
            final int particleVal = "High".equalsIgnoreCase(safeParticles) ? 1 : 0;
            // In the patch chains, String.format with Locale.ROOT always writes a dot decimal with
            // six places, so a lodScale of 0.7f becomes 0.700000. Each pattern rewrites every
            // match, and a tag missing from the base is not added.
            final int tessellationVal = "Disabled".equalsIgnoreCase(profile.tessellation) ? 0 : 1;

            // Smart XML patching
            String fixedXml = baseXml
                .replaceAll("<TextureQuality[^>]*>([^<]*</TextureQuality>)?", "<TextureQuality value=\"" + textureVal + "\" />")
                .replaceAll("<ShadowQuality\\s+value=\"0\"\\s*/>", "<ShadowQuality value=\"" + shadowVal + "\" />")
                .replaceAll("<ReflectionQuality[^>]*>([^<]*</ReflectionQuality>)?", "<ReflectionQuality value=\"" + reflectionVal + "\" />")
                .replaceAll("<WaterQuality[^>]*>([^<]*</WaterQuality>)?", "<WaterQuality value=\"" + waterVal + "\" />")
                .replaceAll("<GrassQuality[^>]*>([^<]*</GrassQuality>)?", "<GrassQuality value=\"" + grassVal + "\" />")
                .replaceAll("<ShaderQuality[^>]*>([^<]*</ShaderQuality>)?", "<ShaderQuality value=\"1\" />")
                .replaceAll("<ParticleQuality[^>]*>([^<]*</ParticleQuality>)?", "<ParticleQuality value=\"" + particleVal + "\" />")
                .replaceAll("<LightingQuality[^>]*>([^<]*</LightingQuality>)?", "<LightingQuality value=\"" + (profile.tier == ProfileTier.ULTRA_FLAGSHIP ? 1 : 0) + "\" />")
                .replaceAll("<Tessellation[^>]*>([^<]*</Tessellation>)?", "<Tessellation value=\"" + tessellationVal + "\" />")
                .replaceAll("<VSync[^>]*>([^<]*</VSync>)?", "<VSync value=\"0\" />")
                .replaceAll("<Windowed[^>]*>([^<]*</Windowed>)?", "<Windowed value=\"1\" />")
                // Drop element-form quality tags (the patterns above already rewrite all but ShadowQuality's)
                .replaceAll("<TextureQuality>[^<]*</TextureQuality>", "")
                .replaceAll("<ShadowQuality>[^<]*</ShadowQuality>", "")
                .replaceAll("<ReflectionQuality>[^<]*</ReflectionQuality>", "")
                .replaceAll("<WaterQuality>[^<]*</WaterQuality>", "")
                .replaceAll("<GrassQuality>[^<]*</GrassQuality>", "")
                .replaceAll("<ShaderQuality>[^<]*</ShaderQuality>", "")
                .replaceAll("<ParticleQuality>[^<]*</ParticleQuality>", "")
                .replaceAll("<LightingQuality>[^<]*</LightingQuality>", "")
                .replaceAll("<Tessellation>[^<]*</Tessellation>", "")
                .replaceAll("<SSAO\\s+value=\"[^\"]*\"\\s*/>", "<SSAO value=\"" + (profile.ssao ? 1 : 0) + "\" />");

            // Enforce remaining synchronized optimizations
            fixedXml = fixedXml
                .replaceAll("<LodScale\\s+value=\"[^\"]*\"\\s*/>", String.format(Locale.ROOT, "<LodScale value=\"%.6f\" />", profile.lodScale))
                .replaceAll("<PedLodBias\\s+value=\"[^\"]*\"\\s*/>", String.format(Locale.ROOT, "<PedLodBias value=\"%.6f\" />", profile.pedLodBias))
                .replaceAll("<VehicleLodBias\\s+value=\"[^\"]*\"\\s*/>", String.format(Locale.ROOT, "<VehicleLodBias value=\"%.6f\" />", profile.vehicleLodBias))
                .replaceAll("<CityDensity\\s+value=\"[^\"]*\"\\s*/>", String.format(Locale.ROOT, "<CityDensity value=\"%.6f\" />", profile.tier == ProfileTier.ULTRA_FLAGSHIP ? 0.35f : 0.0f))
                .replaceAll("<PedVarietyMultiplier\\s+value=\"[^\"]*\"\\s*/>", String.format(Locale.ROOT, "<PedVarietyMultiplier value=\"%.6f\" />", profile.tier == ProfileTier.ULTRA_FLAGSHIP ? 0.50f : 0.0f))
                .replaceAll("<VehicleVarietyMultiplier\\s+value=\"[^\"]*\"\\s*/>", String.format(Locale.ROOT, "<VehicleVarietyMultiplier value=\"%.6f\" />", profile.tier == ProfileTier.ULTRA_FLAGSHIP ? 0.50f : 0.0f))
                .replaceAll("<DoF\\s+value=\"[^\"]*\"\\s*/>", "<DoF value=\"false\" />")
                .replaceAll("<HdStreamingInFlight\\s+value=\"[^\"]*\"\\s*/>", "<HdStreamingInFlight value=\"false\" />")
                .replaceAll("<MotionBlurStrength\\s+value=\"[^\"]*\"\\s*/>", "<MotionBlurStrength value=\"0.000000\" />")
                .replaceAll("<ScreenWidth\\s+value=\"[^\"]*\"\\s*/>", "<ScreenWidth value=\"" + safeWidth + "\" />")
                .replaceAll("<ScreenHeight\\s+value=\"[^\"]*\"\\s*/>", "<ScreenHeight value=\"" + safeHeight + "\" />")
                .replaceAll("<Shadow_Distance\\s+value=\"[^\"]*\"\\s*/>", "<Shadow_Distance value=\"0.500000\" />")
                .replaceAll("<Lighting_FogVolumes\\s+value=\"[^\"]*\"\\s*/>", "<Lighting_FogVolumes value=\"false\" />")
                .replaceAll("<Reflection_Resolution\\s+value=\"[^\"]*\"\\s*/>", "<Reflection_Resolution value=\"0\" />")
                .replaceAll("<maxSizeOfStreamingReplay\\s+value=\"[^\"]*\"\\s*/>", "<maxSizeOfStreamingReplay value=\"0\" />")
                .replaceAll("<numReplayBlocks\\s+value=\"[^\"]*\"\\s*/>", "<numReplayBlocks value=\"0\" />")
                .replaceAll("<numBytesPerReplayBlock\\s+value=\"[^\"]*\"\\s*/>", "<numBytesPerReplayBlock value=\"0\" />");

            // The same bytes go to the user settings file and, if it exists, to the default data
            // copy. Both copies then hold the same patched content.
            final byte[] xmlBytes = fixedXml.getBytes(StandardCharsets.UTF_8);
            final File tempXmlUserData = new File(settingsDir, ".settings.xml.tmp");
            
            // Write to UserData Temp, then move it over settings.xml; the temp file is removed either way
            try {
                // The temp file sits in the target directory, so the later move stays within one
                // filesystem. The sync call flushes the bytes to storage before the rename.
                try (FileOutputStream fos = new FileOutputStream(tempXmlUserData)) {
                    fos.write(xmlBytes);
                    fos.getFD().sync();
                }
                // With ATOMIC_MOVE, readers see either the old file or the complete new one, never
                // a partial write. If the filesystem cannot move atomically, the move throws and
                // the outer catch logs it.
                Files.move(tempXmlUserData.toPath(), settingsXml.toPath(),
                        new CopyOption[]{StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE});
            } finally {
                // After a successful move the temp file no longer exists, so this only removes
                // leftovers from a failed write or move.
                if (tempXmlUserData.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    tempXmlUserData.delete();
                }
            }
                    
            // Sync to default x64 settings if exists
            if (defaultSettings.exists()) {
                // The temp file is named the same as in the user directory, but this one lives
                // next to the default file.
                File tempXmlX64 = new File(defaultSettings.getParentFile(), ".settings.xml.tmp");
                try {
                    try (FileOutputStream fos = new FileOutputStream(tempXmlX64)) {
                        fos.write(xmlBytes);
                        fos.getFD().sync();
                    }
                    Files.move(tempXmlX64.toPath(), defaultSettings.toPath(),
                            new CopyOption[]{StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE});
                } finally {
                    if (tempXmlX64.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        tempXmlX64.delete();
                    }
                }
            }
            
            // This log line and the two tuning calls after it run only if both writes succeeded.
            // An exception above skips gameconfig and frontend tuning entirely.
            Log.i(TAG, "Full Rockstar settings.xml synchronized for tier " + profile.tier.name() +
                  ": Res=" + safeWidth + "x" + safeHeight +
                  ", Textures=" + profile.textureQuality +
                  ", Shadows=" + profile.shadowQuality +
                  ", Lod=" + profile.lodScale +
                  ", Replay=0MB");
                  
            // Auto-tune gameconfig.xml
            tuneGameConfig(gameDir);
            
            // Auto-tune frontend.xml (anchors the minimap to the top-left)
            tuneFrontendUi(gameDir);
        } catch (Exception e) {
            // Failures here are logged at warning level and never reach the caller.
            Log.w(TAG, "Could not write settings.xml (non-critical)", e);
        }
    }

    /**
     * Creates a pre-loaded configuration file object based on the optimal detected profile.
     */
    public static JSONObject createConfigJson(final Context context, final String gameFolderPath) {
        // This overload runs full detection, which includes the service queries and, on newer
        // Android, the thermal check, before building the JSON.
        return createConfigJson(context, gameFolderPath, detectOptimalProfile(context));
    }

    public static JSONObject createConfigJson(final Context context, final String gameFolderPath, final GraphicsProfile profile) {
        try {
            final JSONObject json = new JSONObject();
            json.put("game_folder_path", gameFolderPath);
            // The float scale is stored as a double. put throws for NaN or infinite values, and
            // that ends in the empty-object fallback below.
            json.put("scale", profile.scale);
            // phone_graphics and fullscreen are fixed to true, and the remaining keys after
            // android_heap_gb are constants. Only scale, phone_lod, fps_limit and android_heap_gb
            // come from the profile.
            json.put("phone_graphics", true);
            json.put("phone_lod", profile.phoneLod);
            json.put("fps_limit", profile.fpsLimit);
            json.put("android_heap_gb", profile.androidHeapGb);
            json.put("fullscreen", true);
            json.put("touch_sensitivity", 1.0);
            json.put("start_mode", 1);
            json.put("mute", false);
            json.put("multiplayer", false);
            json.put("player_name", "Michael");
            return json;
        } catch (Exception e) {
            Log.e(TAG, "Failed to create config JSON", e);
            // On failure the caller gets an empty object, not null, so it must handle missing
            // keys.
            return new JSONObject();
        }
    }
}
