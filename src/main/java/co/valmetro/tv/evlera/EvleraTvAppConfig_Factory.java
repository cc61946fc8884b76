package co.valmetro.tv.evlera;

@dagger.internal.DaggerGenerated
@dagger.internal.QualifierMetadata
@dagger.internal.ScopeMetadata
public final class EvleraTvAppConfig_Factory implements dagger.internal.Factory<EvleraTvAppConfig> {
  @Override
  public EvleraTvAppConfig get() {
    // Builds a new EvleraTvAppConfig on every get; only the factory itself is shared.
    return newInstance();
  }

  public static EvleraTvAppConfig_Factory create() {
    return EvleraTvAppConfigFactoryHolder.getInstance();
  }

  public static EvleraTvAppConfig newInstance() {
    return new EvleraTvAppConfig();
  }

  // Holds the shared factory instance
  public static final class EvleraTvAppConfigFactoryHolder {
    /**
     * Created when this holder class is first loaded, which create() triggers.
     */
    public static final EvleraTvAppConfig_Factory INSTANCE = new EvleraTvAppConfig_Factory();

    public static EvleraTvAppConfig_Factory getInstance() {
      return INSTANCE;
    }
  }
}
