package obtavik.com.models.contact;

/**
 * The configuration of a brand's contact form. The default brand template gives none.
 */
public class Configuration {
}
