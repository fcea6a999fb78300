package com.soldevel.love;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import common.AppContext;
import common.DebugLog;

import org.xml.sax.SAXException;

import app.feature.Drawables;
import app.feature.Raws;

import s1.i0_2;
import s1.j_2;
import s1.k0_2;
import s1.l0_2;
import s1.w_2;

/**
 * Loaded once, from the first getInstance call. List order follows the file, and index 0 is the
 * header's category.
 */
public class CategoryRepository {
    private static CategoryRepository instance;
    private LinkedList categories = new LinkedList<Category>();

    private CategoryRepository() {
        loadCategories(AppContext.get(), Raws.categories);
    }

    public static CategoryRepository getInstance() {
        if (instance == null) {
            instance = new CategoryRepository();
        }
        return instance;
    }

    /**
     * Returns the backing list itself. Callers cast entries to Category.
     */
    public List getCategories() {
        return categories;
    }

    /**
     * Reads the "Explorer" array. Each entry needs Title, Image, Desc and Prompt. Entries are
     * appended, so a second call adds duplicates.
     */
    public void loadCategories(Context context, int resourceId) {
        try {
            InputStream is = context.getResources().openRawResource(resourceId);
            w_2 rootDict = (w_2)l0_2
                    .c(is);
            j_2 array = (j_2)rootDict.get("Explorer");
            for (int i = 0; i < array.q(); i++) {
                w_2 dict = (w_2)array.s(i);
                String title = ((i0_2)dict.get("Title")).q();
                String imageName = ((i0_2)dict.get("Image")).q();
                String explorerDesc = ((i0_2)dict.get("Desc")).q();
                String prompt = ((i0_2)dict.get("Prompt")).q();
                categories.add(new Category(imageName, title, explorerDesc, prompt));
            }
        } catch (IOException e) {
            DebugLog.error("Failed to parse plist:" + e.getMessage());
        } catch (k0_2 e) {
            DebugLog.error("Failed to parse plist:" + e.getMessage());
        } catch (ParseException e) {
            throw new RuntimeException(e);
        } catch (ParserConfigurationException e) {
            throw new RuntimeException(e);
        } catch (SAXException e) {
            throw new RuntimeException(e);
        }
    }

    static class Category {
        private String title;
        private String description;
        private String prompt;
        private int imageResId;

        Category(String imageName, String t, String desc, String p) {
            // Turns the image name into resource-name form; for example "Love Letter.png" becomes
            // "love_letter_png".
            imageResId = AppContext.get().getResources().getIdentifier(imageName.
                    // replace white space with underscore
                    replaceAll(" ", "_").
                    // replace . with underscore
                        replaceAll("\\.", "_").
                    // convert to lowercase
                    toLowerCase(), "drawable", AppContext.get().getPackageName());
            // getIdentifier returns 0 when no drawable has that name, so the default image is used
            // instead.
            if (imageResId == 0) {
                imageResId = Drawables.defaultCategoryImage;
            }
            title = t;
            description = desc;
            prompt = p;
        }

        String getTitle() {
            return title;
        }

        String getDescription() {
            return description;
        }

        String getPrompt() {
            return prompt;
        }

        int getImageResId() {
            return imageResId;
        }
    }
}
