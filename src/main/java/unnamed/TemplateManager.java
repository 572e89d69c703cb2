package unnamed;

/**
 * The graphic print templates of the documents, by name and paper size. The graphic template
 * renderer is not part of this program: a template is printed as the plain table of its document.
 */
public class TemplateManager {

    public Template getTemplate(String name, PrintOptions options) {
        return find(name, options);
    }

    public PrintTemplate find(String name, PrintOptions options) {
        return new PrintTemplate(name, options);
    }
}
