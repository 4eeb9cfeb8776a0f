/*
 * Reads images for the selector from two sources. getFolders queries MediaStore for one row per
 * image directory, with a cover and a count. getImagesInFolder lists a directory on disk directly
 * and keeps image files of at least 100 bytes. Both lists come back newest first. The constructor
 * registers itself as the view's data source and keeps the view to get a Context for the content
 * resolver.
 */
package com.peldenix.tool.activity.ImageSelect;

import android.database.Cursor;
import android.provider.MediaStore;

import com.peldenix.tool.node.Image;
import com.peldenix.tool.node.ImageFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

class ImageSelectRepository implements ImageSelectContract.ImageDataSource
{

    private ImageSelectContract.ImageSelectView view;
    ImageSelectRepository(ImageSelectContract.ImageSelectView view) {
        this.view = view;
        // Gives the view its data source at once, so constructing the repository wires both sides.
        view.setPresenter(this);
    }

    /**
     * @param fileName 要判断的文件路径名
     * @return 有图片扩展名返回true, 没有返回false
     */
    private static boolean isImageFile(String fileName)
    {
        // Matches the text after the last dot, ignoring case. "a.tar.JPG" matches through "JPG",
        // while "photo" (no dot) and "photo." (empty extension) do not.
        boolean flag = false;
        if (fileName.length() >= 0)
        {
            int index = fileName.lastIndexOf(".");
            if (index != -1)
            {
                if (hasImageExtension(fileName.substring(index + 1)))
                {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * @param extension 文件的扩展名
     *
     * @return 不同格式的图片返回true, 否则返回false
     */
    private static boolean hasImageExtension(String extension)
    {
        // Only these five extensions count.
        return extension.equalsIgnoreCase("jpg")
                || extension.equalsIgnoreCase("png")
                || extension.equalsIgnoreCase("jpeg")
                || extension.equalsIgnoreCase("bmp")
                || extension.equalsIgnoreCase("gif");
    }

    @Override
    public List<Image> getImagesInFolder(String folderPath)
    {
        File imagesDir;
        List<Image> images = new ArrayList<>();

        imagesDir = new File(folderPath + "/");
        // listFiles returns null when the path is not a readable directory, and that gives an
        // empty list.
        File[] files = imagesDir.listFiles();

        if (files != null)
        {
            if (imagesDir.isDirectory())
            {
                for (File file : files)
                {
                    if (file.isFile() && isImageFile(file.getName()))
                    {
                        // Files shorter than 100 bytes are left out; a 0-byte .jpg, for example,
                        // is not listed.
                        if (file.length() < 100L)
                        {
                            continue;
                        }

                        final Image image = new Image();

                        image.setName(file.getName());
                        image.setPath(file.getPath());
                        image.setTime(file.lastModified());
                        image.setSize(file.length());

                        images.add(image);
                    }
                }
            }

            // Newest first by last-modified time: times 300, 100, 200 become 300, 200, 100. Equal
            // times keep their listing order, since Collections.sort is stable.
            Collections.sort(images, new Comparator<Image>()
            {
                @Override
                public int compare(Image image1, Image image2)
                {
                    if (image1.getTime() > image2.getTime()) return -1;
                    else if (image1.getTime() < image2.getTime()) return 1;

                    return 0;
                }
            });
        }

        return images;
    }

    @Override
    public void start()
    {

    }

    @Override
    public List<ImageFolder> getFolders()
    {
        List<ImageFolder> folders = new LinkedList<>();

        // The last column is the count(_ID) aggregate. It has no MediaStore constant, so it is
        // read below by index projection.length - 1, which is 6.
        String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED,
                "count(" + MediaStore.Images.Media._ID + ")" };

        // The selection closes the parenthesis the provider puts around the where clause and adds
        // GROUP BY bucket id, one per directory. The trailing -- comments out the closing
        // parenthesis. Each row is then one folder, with count() as its size.
        String selection = " 0==0" + ") group by " + MediaStore.Images.Media.BUCKET_ID
                + " --(";

        // DATE_MODIFIED is passed as the sort order; the folders are sorted again in Java below.
        Cursor cursor = view.getContext().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                selection, null, MediaStore.Images.Media.DATE_MODIFIED);

        assert cursor != null;

        while (cursor.moveToNext())
        {
            // In a grouped row, the columns outside the aggregate come from one image of the
            // bucket. That image becomes the folder's cover and sets its time.
            String name = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            String coverPath = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));

            final long time = cursor.getLong(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATE_ADDED));

            int count = cursor.getInt(projection.length - 1);
            // The folder path is the cover file's parent; /sdcard/DCIM/Camera/a.jpg gives
            // /sdcard/DCIM/Camera. loadImages later lists this path.
            String parentPath = new File(coverPath).getParentFile().getPath();

            final ImageFolder folder = new ImageFolder();

            folder.setName(name);
            folder.setCoverPath(coverPath);
            folder.setPhotoCount(count);
            folder.setTime(time);

            // Any folder whose path contains DCIM/Camera starts selected, matching the folder the
            // activity loads first.
            if (parentPath.contains("DCIM/Camera")) folder.setSelected(true);
            folder.setParentPath(parentPath);

            folders.add(folder);
        }

        if (!cursor.isClosed()) cursor.close();

        // Newest DATE_ADDED first; equal times keep their cursor order.
        Collections.sort(folders, new Comparator<ImageFolder>()
        {
            @Override
            public int compare(ImageFolder folder1, ImageFolder folder2)
            {
                if (folder1.getTime() < folder2.getTime())
                {
                    return 1;
                } else if (folder1.getTime() > folder2.getTime())
                {
                    return -1;
                }

                return 0;
            }
        });

        return folders;
    }
}
