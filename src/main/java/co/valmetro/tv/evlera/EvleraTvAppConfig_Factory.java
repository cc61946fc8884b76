package co.valmetro.tv.evlera;

@dagger.internal.e_2
@dagger.internal.q_2
@dagger.internal.r_2
public final class EvleraTvAppConfig_Factory implements dagger.internal.h_2<EvleraTvAppConfig> {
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
